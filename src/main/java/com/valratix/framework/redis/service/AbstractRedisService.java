/*
 * Base class for the Redis services: it keeps the shared JedisPool and RedisClient, checks
 * arguments, borrows and releases Jedis connections, and turns objects into JSON bytes. The
 * helpers fit together as validate inputs (which also rejects a null pool), take a connection with
 * getJedis, then give it back with returnResource or returnBrokenResource. Validation failures
 * surface as IllegalArgumentException carrying the given message.
 */
package com.valratix.framework.redis.service;

import com.valratix.framework.redis.JsonSerializer;
import com.valratix.framework.redis.component.RedisClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

/**
 * AbstractRedisService
 */

public abstract class AbstractRedisService {

    private final static Logger LOGGER = LoggerFactory.getLogger(AbstractRedisService.class);

    public static final int DEFAULT_CACHE_SECONDS = 5 * 60;

    protected RedisClient redisClient;

    protected JedisPool jedisPool;

    /**
     * Stores both references without checks; a null pool is rejected later by the validateParam
     * methods or makes getJedis return null.
     */
    protected AbstractRedisService(JedisPool jedisPool, RedisClient redisClient) {
        this.jedisPool = jedisPool;
        this.redisClient = redisClient;
    }

    /**
     * 校验入参
     * 
     * @param params
     */
    protected void validateParamHash(Object... params) {
        // Each String must be non-null and non-empty, while any other value only has to be
        // non-null; with no params only the pool is checked. Example: ("user", "") fails on the
        // second element.
        for (Object param : params) {
            if (param instanceof String) {
                hasText((String) param, "Redis Hash参数不能为空");
            } else {
                notNull(param, "Redis Hash参数不能为空");
            }
        }
        notNull(jedisPool, "jedis连接初始化失败");
    }

    protected void validateParam(String key) {
        hasText(key, "key不能为空");
        notNull(jedisPool, "jedis连接初始化失败");
    }

    protected void validateParam(String key, String value) {
        hasText(key, "key不能为空");
        hasText(value, "value不能为空");
        notNull(jedisPool, "jedis连接初始化失败");
    }

    protected void validateParam(String key, Object value) {
        hasText(key, "key不能为空");
        notNull(value, "value不能为空");
        notNull(jedisPool, "jedis连接初始化失败");
        isInstanceOf(Object.class, value, "value没有实现Object接口，无法序列化");
    }

    /**
     * 检查ttl是否小于等于0，如果是则使用默认值DEFAULT_CACHE_SECONDS
     * @param ttl 设置ttl,单位：秒
     * @return int
     */
    protected int fastCheckTtl(int ttl) {
        // A ttl of 0 or below becomes DEFAULT_CACHE_SECONDS, 5 * 60 = 300 seconds; a positive
        // ttl is returned unchanged.
        return ttl <= 0 ? DEFAULT_CACHE_SECONDS : ttl;
    }

    /**
     * 同步获取Jedis实例
     * 
     * @return Jedis
     */
    protected synchronized Jedis getJedis() {
        // Returns null rather than throwing when the pool is missing; synchronized means
        // concurrent callers on one service take connections one at a time.
        Jedis jedis = null;
        if (jedisPool != null) {
            jedis = jedisPool.getResource();
        }
        return jedis;
    }

    /**
     * 释放jedis资源
     * 
     * @param jedis
     */
    protected void returnBrokenResource(Jedis jedis) {
        // A null connection, such as one from getJedis with no pool, is ignored.
        if (jedis == null) {
            return;
        }
        try {
            jedis.close();
        } catch (Exception e) {
            LOGGER.error("returnBrokenResource error.", e);
        }
    }

    protected void returnResource(Jedis jedis) {
        // Closing a pooled Jedis gives it back to the pool; any exception, including the
        // NullPointerException a null argument would cause, is logged and swallowed.
        try {
            jedis.close();
        } catch (Exception e) {
            LOGGER.error("returnResource error.", e);
        }
    }

    public void notNull(Object obj, String message) {
        if (obj == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public void hasText(String obj, String message) {
        // Only null and the empty string fail; whitespace such as " " passes.
        if (obj == null || obj.equals("")) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void isInstanceOf(Class<?> paramClass, Object paramObject, String message) {
        if (!paramClass.isInstance(paramObject)) {
            throw new IllegalArgumentException(message + "Object of class ["
                    + (paramObject != null ? paramObject.getClass().getName() : "null")
                    + "] must be an instance of " + paramClass);
        }
    }

    // 对象数组序列化成字节数组二维数组
    protected byte[][] objsToBytes(Object... paramObjs) {
        // The result keeps input order and length: three objects give three byte arrays, index for
        // index.
        byte[][] paramBytes = new byte[paramObjs.length][];
        for (int i = 0; i < paramObjs.length; i++) {
            paramBytes[i] = JsonSerializer.serialize(paramObjs[i]);
        }
        return paramBytes;
    }
}
