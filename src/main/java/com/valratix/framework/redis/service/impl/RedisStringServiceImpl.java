/*
 * Reads and writes Redis string values as raw text or as JSON-serialized objects. Expiry can be
 * given in seconds, in milliseconds, as a TimeUnit duration or as an absolute Date. Every expiring
 * form except int seconds is converted to milliseconds and goes through the matching psetex. Java
 * picks the String overloads when the value's static type is String, so the same text can end up
 * stored raw or as JSON depending on the variable type.
 */
package com.valratix.framework.redis.service.impl;

import com.valratix.framework.redis.JsonSerializer;
import com.valratix.framework.redis.component.RedisClient;
import com.valratix.framework.redis.service.AbstractRedisService;
import com.valratix.framework.redis.service.RedisStringService;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import redis.clients.jedis.JedisPool;

public class RedisStringServiceImpl extends AbstractRedisService implements RedisStringService {

    public RedisStringServiceImpl(JedisPool jedisPool, RedisClient redisClient) {
        super(jedisPool, redisClient);
    }

    @Override
    public <T> T get(String key, Class<T> tClass) {
        super.validateParam(key);
        // The key is read as raw bytes, and the null check below returns null for a missing key
        // without calling the deserializer.
        byte[] result = redisClient.invoke(jedisPool, jedis -> jedis.get(key.getBytes()));
        if (result == null) {
            return null;
        }
        return JsonSerializer.deserialize(result, tClass);
    }

    @Override
    public String get(String key) {
        super.validateParam(key);
        return redisClient.invoke(jedisPool, jedis -> jedis.get(key));
    }

    @Override
    public void set(String key, Object value) {
        validateParam(key, value);
        redisClient.invoke(jedisPool, jedis -> {
            // SET replaces any existing value and removes any timeout the key had.
            jedis.set(key.getBytes(), JsonSerializer.serialize(value));
            return null;
        });
    }

    @Override
    public void set(String key, Object value, int seconds) {
        validateParam(key, value);
        redisClient.invoke(jedisPool, jedis -> {
            // SETEX writes the value and a seconds timeout in one command, and fastCheckTtl
            // adjusts the seconds first.
            jedis.setex(key.getBytes(), fastCheckTtl(seconds), JsonSerializer.serialize(value));
            return null;
        });
    }

    @Override
    public void set(String key, Object value, Date date) {
        // The remaining time is measured against the local clock, so a date 5 s ahead gives about
        // 5000 ms. A date at or before now gives a non-positive value, which Redis rejects for
        // PSETEX.
        long milliSeconds = date.getTime() - System.currentTimeMillis();
        psetex(key, value, milliSeconds);
    }

    @Override
    public void set(String key, Object value, long timeOut, TimeUnit timeUnit) {
        // For example, 2 HOURS converts to 7200000 ms before reaching psetex.
        long milliSeconds = TimeUnit.MILLISECONDS.convert(timeOut, timeUnit);
        psetex(key, value, milliSeconds);
    }

    @Override
    public void psetex(String key, Object value, long milliseconds) {
        validateParam(key, value);
        redisClient.invoke(jedisPool, jedis -> {
            // PSETEX writes the JSON bytes and a millisecond timeout in one command.
            jedis.psetex(key.getBytes(), milliseconds, JsonSerializer.serialize(value));
            return null;
        });
    }

    @Override
    public void set(String key, String value) {
        validateParam(key, value);
        redisClient.invoke(jedisPool, jedis -> {
            // The text is stored as given without JSON encoding.
            jedis.set(key, value);
            return null;
        });
    }

    @Override
    public void set(String key, String value, int seconds) {
        validateParam(key, value);
        redisClient.invoke(jedisPool, jedis -> {
            jedis.setex(key, fastCheckTtl(seconds), value);
            return null;
        });
    }

    @Override
    public void set(String key, String value, Date date) {
        // The value has static type String, so this call reaches the String psetex and stores raw
        // text. The same clock arithmetic as the Object overload applies.
        long milliSeconds = date.getTime() - System.currentTimeMillis();
        psetex(key, value, milliSeconds);
    }

    @Override
    public void set(String key, String value, long timeOut, TimeUnit timeUnit) {
        long milliSeconds = TimeUnit.MILLISECONDS.convert(timeOut, timeUnit);
        psetex(key, value, milliSeconds);
    }

    @Override
    public void psetex(String key, String value, long milliseconds) {
        validateParam(key, value);
        redisClient.invoke(jedisPool, jedis -> {
            jedis.psetex(key, milliseconds, value);
            return null;
        });
    }

}
