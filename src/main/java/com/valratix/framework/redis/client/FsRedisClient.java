/*
 * Builds one Jedis connection pool from host, port, timeout, password and optionally a database
 * index, then wraps it in a set of Redis service objects grouped by data type. Every constructor
 * follows the same order: create the pool, create a RedisClient, then call initClient. initClient
 * hands that same pool and RedisClient to each of the eight service implementations. Callers reach
 * the services through short accessors such as key(), hash() or zset(), so all services draw
 * connections from one shared pool. The pool and single pooled connections are also exposed for
 * direct use.
 */
package com.valratix.framework.redis.client;

import com.valratix.framework.redis.component.RedisClient;
import com.valratix.framework.redis.service.RedisHashService;
import com.valratix.framework.redis.service.RedisHyperLogLogService;
import com.valratix.framework.redis.service.RedisKeyService;
import com.valratix.framework.redis.service.RedisListService;
import com.valratix.framework.redis.service.RedisLockService;
import com.valratix.framework.redis.service.RedisPipeLineService;
import com.valratix.framework.redis.service.RedisSortSetService;
import com.valratix.framework.redis.service.RedisStringService;
import com.valratix.framework.redis.service.impl.RedisHashServiceImpl;
import com.valratix.framework.redis.service.impl.RedisHyperLogLogImpl;
import com.valratix.framework.redis.service.impl.RedisKeyServiceImpl;
import com.valratix.framework.redis.service.impl.RedisListServiceImpl;
import com.valratix.framework.redis.service.impl.RedisLockServiceImpl;
import com.valratix.framework.redis.service.impl.RedisPipeLineServiceImpl;
import com.valratix.framework.redis.service.impl.RedisSortSetServiceImpl;
import com.valratix.framework.redis.service.impl.RedisStringServiceImpl;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;

/**
 * 以jedis为基础的redis客户端
 */

public class FsRedisClient {

    /**默认超时时间为 5秒*/
    private static final int DEFAULT_TIME_OUT_MS = 5 * 1000;

    /**
     * Created once in a constructor and shared by every service built in initClient, so the
     * JedisPoolConfig passed in sets the connection limits for all of them together.
     */
    private JedisPool jedisPool;

    /**
     * Single instance handed to every service together with the pool.
     */
    private RedisClient redisClient;

    private RedisKeyService redisKeyService;

    private RedisStringService redisStringService;

    private RedisLockService redisLockService;

    private RedisHashService redisHashService;

    private RedisSortSetService redisSortSetService;

    private RedisPipeLineService redisPipeLineService;

    private RedisListService redisListService;

    private RedisHyperLogLogService redisHyperLogLogService;

    /**
     * 初始化构造方法
     * @param redisIp    ip地址
     * @param redisPort  端口号
     * @param timeOutMs  超时时间
     * @param password   密码
     * @param jedisPoolConfig jedis连接池配置
     */
    public FsRedisClient(String redisIp, int redisPort, int timeOutMs, String password,
            JedisPoolConfig jedisPoolConfig) {
        // The pool and redisClient must be assigned before initClient runs, because initClient
        // passes these fields into each service; calling it earlier would give every service null
        // references.
        jedisPool = new JedisPool(jedisPoolConfig, redisIp, redisPort, timeOutMs, password);
        redisClient = new RedisClient();
        initClient();
    }

    /**
     * 初始化构造方法
     * @param redisIp    ip地址
     * @param redisPort  端口号
     * @param timeOutMs  超时时间
     * @param password   密码
     * @param database   数据库编号
     * @param jedisPoolConfig jedis连接池配置
     */
    public FsRedisClient(String redisIp, int redisPort, int timeOutMs, String password,
            int database, JedisPoolConfig jedisPoolConfig) {
        // Same as the constructor above, but connections from this pool use the given database
        // index.
        jedisPool = new JedisPool(jedisPoolConfig, redisIp, redisPort, timeOutMs, password,
                database);
        redisClient = new RedisClient();
        initClient();
    }

    /**
     * 初始化构造方法
     * @param redisIp    ip地址
     * @param redisPort  端口号
     * @param password   密码
     * @param jedisPoolConfig jedis连接池配置
     */
    public FsRedisClient(String redisIp, int redisPort, String password,
            JedisPoolConfig jedisPoolConfig) {
        // With no explicit timeout, DEFAULT_TIME_OUT_MS of 5 * 1000 = 5000 ms is passed as the
        // pool timeout.
        jedisPool = new JedisPool(jedisPoolConfig, redisIp, redisPort, DEFAULT_TIME_OUT_MS,
                password);
        redisClient = new RedisClient();
        initClient();
    }

    /**
     * 初始化构造方法
     * @param redisIp    ip地址
     * @param redisPort  端口号
     * @param password   密码
     * @param database   数据库编号
     * @param jedisPoolConfig jedis连接池配置
     */
    public FsRedisClient(String redisIp, int redisPort, String password, int database,
            JedisPoolConfig jedisPoolConfig) {
        jedisPool = new JedisPool(jedisPoolConfig, redisIp, redisPort, DEFAULT_TIME_OUT_MS,
                password, database);
        redisClient = new RedisClient();
        initClient();
    }

    public RedisKeyService key() {
        return redisKeyService;
    }

    public RedisStringService string() {
        return redisStringService;
    }

    public RedisLockService lock() {
        return redisLockService;
    }

    public RedisHashService hash() {
        return redisHashService;
    }

    public RedisSortSetService zset() {
        return redisSortSetService;
    }

    public RedisListService list() {
        return redisListService;
    }

    public RedisPipeLineService pipeline() {
        return redisPipeLineService;
    }

    public RedisHyperLogLogService hll() {
        return redisHyperLogLogService;
    }

    /**
     * Returns the shared pool itself, so closing it here also affects every service object built
     * on it.
     */
    public JedisPool getJedisPool() {
        return jedisPool;
    }

    /**
     * Borrows a fresh connection from the pool on each call; the caller owns it and must close it
     * so Jedis hands it back, otherwise the pool can be exhausted.
     */
    public Jedis getJedisInstance() {
        return jedisPool.getResource();
    }

    /**
     * Builds all eight services from the same two fields, so connections borrowed by any of them
     * count against one pool.
     */
    private void initClient() {
        redisKeyService = new RedisKeyServiceImpl(jedisPool, redisClient);
        redisStringService = new RedisStringServiceImpl(jedisPool, redisClient);
        redisLockService = new RedisLockServiceImpl(jedisPool, redisClient);
        redisHashService = new RedisHashServiceImpl(jedisPool, redisClient);
        redisSortSetService = new RedisSortSetServiceImpl(jedisPool, redisClient);
        redisPipeLineService = new RedisPipeLineServiceImpl(jedisPool, redisClient);
        redisListService = new RedisListServiceImpl(jedisPool, redisClient);
        redisHyperLogLogService = new RedisHyperLogLogImpl(jedisPool, redisClient);
    }
}
