/*
 * Wraps Redis hash commands so that each method checks its arguments with validateParamHash from
 * the base class and then runs one Jedis command through redisClient.invoke on the shared
 * jedisPool. The String overloads send fields and values as text. The generic overloads turn names
 * into bytes with the platform default charset, and values go through JsonSerializer on write and
 * on read. Overloads that take a timeout first do the write and then issue a separate PEXPIRE.
 * That expiry covers the whole hash, not only the field just touched.
 */
package com.valratix.framework.redis.service.impl;

import com.valratix.framework.redis.JsonSerializer;
import com.valratix.framework.redis.component.RedisClient;
import com.valratix.framework.redis.service.AbstractRedisService;
import com.valratix.framework.redis.service.RedisHashService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import redis.clients.jedis.JedisPool;

public class RedisHashServiceImpl extends AbstractRedisService implements RedisHashService {


    public RedisHashServiceImpl(JedisPool jedisPool, RedisClient redisClient) {
        super(jedisPool, redisClient);
    }

    @Override
    public Long delete(String hash, String... hashKeys) {
        validateParamHash(hash, hashKeys);
        // HDEL returns how many fields were actually removed, and absent fields are not counted.
        // For example, deleting a and b when only a exists returns 1.
        return redisClient.invoke(jedisPool, jedis -> jedis.hdel(hash, hashKeys));
    }

    @Override
    public Boolean hasKey(String hash, String hashKey) {
        validateParamHash(hash, hashKey);
        return redisClient.invoke(jedisPool, jedis -> jedis.hexists(hash, hashKey));
    }

    @Override
    public String get(String hash, String hashKey) {
        validateParamHash(hash, hashKey);
        return redisClient.invoke(jedisPool, jedis -> jedis.hget(hash, hashKey));
    }

    @Override
    public <T> T get(String hash, String hashKey, Class<T> tClass) {
        validateParamHash(hash, hashKey);
        // Reads raw bytes so the stored JSON reaches the deserializer unchanged; a missing field
        // yields null bytes, which are passed on as they are.
        byte[] bytes = redisClient.invoke(jedisPool, jedis -> jedis.hget(hash.getBytes(), hashKey.getBytes()));
        return JsonSerializer.deserialize(bytes, tClass);
    }

    @Override
    public List<String> multiGet(String hash, Collection<String> hashKeys) {
        validateParamHash(hash, hashKeys);
        // HMGET answers with one entry per requested field in request order, with null for each
        // field that is absent.
        return redisClient.invoke(jedisPool, jedis -> jedis.hmget(hash, hashKeys.toArray(new String[0])));
    }

    @Override
    public <T> List<T> multiGet(String hash, Collection<String> hashKeys, Class<T> tClass) {
        // Missing fields come back as null and keep their place, so the result matches hashKeys
        // position by position, e.g. keys [a, b, c] with only b present give [null, b, null].
        List<byte[]> hashKeyBytes = hashKeys.stream().map(s -> s.getBytes()).collect(Collectors.toList());
        validateParamHash(hash, hashKeys);
        // toArray with a zero-length byte[][] lets the list size the array, so every field name is
        // sent in its original order.
        List<byte[]> byteList = redisClient.invoke(jedisPool, jedis -> jedis.hmget(hash.getBytes(), hashKeyBytes.toArray(new byte[0][])));
        List<T> list = new ArrayList<>();
        // A null or empty reply leaves the list empty rather than returning null.
        if (byteList != null && byteList.size() > 0) {
            byteList.stream().forEach(bytes -> {
                list.add(JsonSerializer.deserialize(bytes, tClass));
            });
        }
        return list;
    }


    @Override
    public Long increment(String hash, String hashKey, long delta) {
        // HINCRBY treats a missing field as 0, so a delta of 5 on a new field returns 5. Redis
        // answers with an error if the field holds a non-integer value.
        validateParamHash(hash, hashKey, delta);
        return redisClient.invoke(jedisPool, jedis -> jedis.hincrBy(hash, hashKey, delta));
    }


    @Override
    public Long increment(String hash, String hashKey, long delta, long timeOut, TimeUnit timeUnit) {
        // The increment runs before the expiry because PEXPIRE on a key that does not exist sets
        // nothing. For example, incrementing a brand-new hash and then expiring it for 10 SECONDS
        // gives the whole hash a 10000 ms lifetime.
        Long result = increment(hash, hashKey, delta);
        expire(hash, timeOut, timeUnit);
        return result;
    }

    @Override
    public Double increment(String hash, String hashKey, double delta) {
        validateParamHash(hash, hashKey, delta);
        // HINCRBYFLOAT also starts a missing field at 0, so a delta of 1.5 on a new field returns
        // 1.5.
        return redisClient.invoke(jedisPool, jedis -> jedis.hincrByFloat(hash, hashKey, delta));
    }

    @Override
    public Double increment(String hash, String hashKey, double delta, long timeOut, TimeUnit timeUnit) {
        Double result = increment(hash, hashKey, delta);
        expire(hash, timeOut, timeUnit);
        return result;
    }

    @Override
    public Set<String> keys(String hash) {
        validateParamHash(hash);
        return redisClient.invoke(jedisPool, jedis -> jedis.hkeys(hash));
    }

    @Override
    public Long size(String hash) {
        validateParamHash(hash);
        return redisClient.invoke(jedisPool, jedis -> jedis.hlen(hash));
    }

    @Override
    public <T> String putAll(String hash, Map<String, T> hashValue) {
        validateParamHash(hash, hashValue);
        Map<byte[], byte[]> mapByte = new HashMap<>();
        hashValue.forEach((key, val) -> {
            // Each value becomes JSON bytes and each key becomes default-charset bytes; because
            // every source key is converted once, the identity-hashed byte[] keys never collide.
            mapByte.put(key.getBytes(), JsonSerializer.serialize(val));
        });
        // HMSET replies with a status string rather than a count.
        return redisClient.invoke(jedisPool, jedis -> jedis.hmset(hash.getBytes(), mapByte));
    }

    @Override
    public Long put(String hash, String hashKey, String val) {
        validateParamHash(hash, hashKey, val);
        // HSET returns 1 when the field is new and 0 when an existing value was overwritten.
        return redisClient.invoke(jedisPool, jedis -> jedis.hset(hash, hashKey, val));
    }

    @Override
    public Long put(String hash, String hashKey, String val, long timeOut, TimeUnit timeUnit) {
        Long result = put(hash, hashKey, val);
        expire(hash, timeOut, timeUnit);
        return result;
    }

    @Override
    public <T> Long put(String hash, String hashKey, T val) {
        validateParamHash(hash, hashKey, val);
        return redisClient.invoke(jedisPool, jedis -> jedis.hset(hash.getBytes(), hashKey.getBytes(), JsonSerializer.serialize(val)));
    }

    @Override
    public <T> Long put(String hash, String hashKey, T val, long timeOut, TimeUnit timeUnit) {
        Long result = put(hash, hashKey, val);
        expire(hash, timeOut, timeUnit);
        return result;
    }

    @Override
    public Boolean putIfAbsent(String hash, String hashKey, String val) {
        validateParamHash(hash, hashKey, val);
        // HSETNX returns 1 only when it created the field, so the result is false when the field
        // already existed and its value was left unchanged.
        return redisClient.invoke(jedisPool, jedis -> jedis.hsetnx(hash, hashKey, val) == 1);
    }

    @Override
    public <T> Boolean putIfAbsent(String hash, String hashKey, T val) {
        validateParamHash(hash, hashKey, val);
        return redisClient.invoke(jedisPool, jedis -> jedis.hsetnx(hash.getBytes(), hashKey.getBytes(), JsonSerializer.serialize(val)) == 1);
    }

    @Override
    public List<String> values(String hash) {
        validateParamHash(hash);
        return redisClient.invoke(jedisPool, jedis -> jedis.hvals(hash));
    }

    @Override
    public Map<String, String> entries(String hash) {
        validateParamHash(hash);
        return redisClient.invoke(jedisPool, jedis -> jedis.hgetAll(hash));
    }

    @Override
    public <T> Map<String, T> entries(String hash, Class<T> tClass) {
        validateParamHash(hash);
        Map<String, T> map = new HashMap<>();
        // The reply map has byte[] keys, and the loop below rebuilds String keys with the default
        // charset.
        Map<byte[], byte[]> mapBytes = redisClient.invoke(jedisPool, jedis -> jedis.hgetAll(hash.getBytes()));
        mapBytes.forEach((key, val) -> {
            map.put(new String(key), JsonSerializer.deserialize(val, tClass));
        });
        return map;
    }

    private void expire(String key, int seconds) {
        redisClient.invoke(jedisPool, jedis -> jedis.expire(key.getBytes(), fastCheckTtl(seconds)));
    }

    private void expire(String key, long timeOut, TimeUnit timeUnit) {
        // TimeUnit.convert turns the timeout into milliseconds, so 2 MINUTES becomes 120000, and
        // it saturates at Long.MAX_VALUE instead of overflowing.
        long milliSeconds = TimeUnit.MILLISECONDS.convert(timeOut, timeUnit);
        redisClient.invoke(jedisPool, jedis -> jedis.pexpire(key.getBytes(), milliSeconds));
    }

}
