/*
 * Key-level Redis commands for existence, expiry, deletion and integer counters. Every method
 * except the Date overload first checks the key with validateParam and then runs one Jedis call
 * through redisClient.invoke. Most calls convert the key to bytes with the platform default
 * charset.
 */
package com.valratix.framework.redis.service.impl;

import com.valratix.framework.redis.component.RedisClient;
import com.valratix.framework.redis.service.AbstractRedisService;
import com.valratix.framework.redis.service.RedisKeyService;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import redis.clients.jedis.JedisPool;

public class RedisKeyServiceImpl extends AbstractRedisService implements RedisKeyService {


    public RedisKeyServiceImpl(JedisPool jedisPool, RedisClient redisClient) {
        super(jedisPool, redisClient);
    }

    @Override
    public boolean hasKey(String key) {
        validateParam(key);
        return redisClient.invoke(jedisPool, jedis -> jedis.exists(key));
    }

    @Override
    public long expire(String key, int seconds) {
        validateParam(key);
        // The seconds value passes through fastCheckTtl before EXPIRE. The reply is 1 when a
        // timeout was set and 0 when the key is missing.
        return redisClient.invoke(jedisPool, jedis -> jedis.expire(key.getBytes(), fastCheckTtl(seconds)));
    }

    @Override
    public long expireAt(String key, long unixTime) {
        validateParam(key);
        // unixTime is in seconds since the epoch, unlike the millisecond timestamp taken by
        // pexpireAt.
        return redisClient.invoke(jedisPool, jedis -> jedis.expireAt(key.getBytes(), unixTime));
    }

    @Override
    public long expireAt(String key, Date date) {
        // Date.getTime returns milliseconds since the epoch, so this path goes through PEXPIREAT
        // rather than EXPIREAT.
        long millisecondsTimestamp = date.getTime();
        return pexpireAt(key, millisecondsTimestamp);
    }

    @Override
    public long pexpireAt(String key, long millisecondsTimestamp) {
        validateParam(key);
        return redisClient.invoke(jedisPool, jedis -> jedis.pexpireAt(key.getBytes(), millisecondsTimestamp));
    }

    @Override
    public long expire(String key, long timeOut, TimeUnit timeUnit) {
        validateParam(key);
        // For example, 30 SECONDS converts to 30000 ms; conversion saturates at Long.MAX_VALUE
        // rather than overflowing.
        long milliSeconds = TimeUnit.MILLISECONDS.convert(timeOut, timeUnit);
        return redisClient.invoke(jedisPool, jedis -> jedis.pexpire(key.getBytes(), milliSeconds));
    }

    @Override
    public long del(String key) {
        validateParam(key);
        // Returns the number of keys removed, which is 1 or 0 for a single key.
        return redisClient.invoke(jedisPool, jedis -> jedis.del(key.getBytes()));
    }

    @Override
    public long incr(String key) {
        validateParam(key);
        // INCR starts a missing key at 0, so the first call returns 1. A value that is not an
        // integer makes Redis answer with an error.
        return redisClient.invoke(jedisPool, jedis -> jedis.incr(key.getBytes()));
    }

    @Override
    public long incrby(String key, long num) {
        validateParam(key);
        return redisClient.invoke(jedisPool, jedis -> jedis.incrBy(key.getBytes(), num));
    }

}
