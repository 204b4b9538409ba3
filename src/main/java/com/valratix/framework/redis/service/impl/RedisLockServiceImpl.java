package com.valratix.framework.redis.service.impl;

import com.valratix.framework.redis.component.RedisClient;
import com.valratix.framework.redis.service.AbstractRedisService;
import com.valratix.framework.redis.service.RedisLockService;

import java.util.Collections;
import java.util.UUID;

import redis.clients.jedis.JedisPool;
import redis.clients.jedis.params.SetParams;

/**
 * Distributed lock: the key holds the request id of its owner until it is released or expires.
 */
public class RedisLockServiceImpl extends AbstractRedisService implements RedisLockService {

    /** Deletes the key only while it still holds the given request id. */
    private static final String RELEASE_SCRIPT =
            "if redis.call('get', KEYS[1]) == ARGV[1] then return redis.call('del', KEYS[1]) else return 0 end";

    public RedisLockServiceImpl(JedisPool jedisPool, RedisClient redisClient) {
        super(jedisPool, redisClient);
    }

    @Override
    public boolean tryGetLock(String key, String value, int seconds) {
        validateParam(key, value);
        // SET NX EX replies OK only when it set the key, and null when the key was already held.
        String result = redisClient.invoke(jedisPool, jedis -> jedis.set(key, value, SetParams.setParams().nx().ex(seconds)));
        return "OK".equals(result);
    }

    @Override
    public boolean tryGetLock(String key, int seconds) {
        return tryGetLock(key, UUID.randomUUID().toString(), seconds);
    }

    @Override
    public boolean releaseLock(String key, String value) {
        validateParam(key, value);
        Object result = redisClient.invoke(jedisPool, jedis -> jedis.eval(RELEASE_SCRIPT,
                Collections.singletonList(key), Collections.singletonList(value)));
        return Long.valueOf(1L).equals(result);
    }

    @Override
    public void releaseLock(String key) {
        validateParam(key);
        redisClient.invoke(jedisPool, jedis -> jedis.del(key));
    }

}
