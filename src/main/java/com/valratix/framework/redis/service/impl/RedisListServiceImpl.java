/*
 * Redis list operations, each offered as a plain-text form and as an Object form. In the Object
 * form, values are written as JSON bytes by JsonSerializer and read back into a given class.
 * Values written by the String overloads are stored as raw text, and those written by the Object
 * overloads are stored as JSON. Reads and LREM match stored bytes exactly, so they need the same
 * form that was used to write. Calls run through redisClient.invoke on the shared jedisPool.
 */
package com.valratix.framework.redis.service.impl;

import com.valratix.framework.redis.JsonSerializer;
import com.valratix.framework.redis.component.RedisClient;
import com.valratix.framework.redis.service.AbstractRedisService;
import com.valratix.framework.redis.service.RedisListService;

import java.util.ArrayList;
import java.util.List;

import redis.clients.jedis.JedisPool;

public class RedisListServiceImpl extends AbstractRedisService implements RedisListService {


    public RedisListServiceImpl(JedisPool jedisPool, RedisClient redisClient) {
        super(jedisPool, redisClient);
    }

    @Override
    public long llen(String key) {
        validateParam(key);
        return redisClient.invoke(jedisPool, jedis -> jedis.llen(key));
    }

    @Override
    public long lpush(String key, String value) {
        // LPUSH inserts at the head and returns the list length after the push.
        validateParam(key, value);
        return redisClient.invoke(jedisPool, jedis -> jedis.lpush(key, value));
    }

    @Override
    public long lpush(String key, String... values) {
        // No argument check runs in this varargs form. Values are pushed one after another at the
        // head, so lpush(k, a, b, c) leaves the list as c, b, a.
        return redisClient.invoke(jedisPool, jedis -> jedis.lpush(key, values));
    }

    @Override
    public long lpush(String key, Object value) {
        // Java selects this overload only when the argument's static type is not String, so a
        // String held in an Object variable is stored as JSON here.
        validateParam(key, value);
        return redisClient.invoke(jedisPool, jedis -> jedis.lpush(key.getBytes(), JsonSerializer.serialize(value)));
    }

    @Override
    public long lpush(String key, Object... values) {
        // objsToBytes from the base class turns the values into byte arrays, and they are pushed
        // to the head in the same reversing order as the String varargs form.
        return redisClient.invoke(jedisPool, jedis -> jedis.lpush(key.getBytes(), objsToBytes(values)));
    }

    @Override
    public long rpush(String key, String value) {
        validateParam(key, value);
        // RPUSH appends at the tail, so pushes keep their call order; it returns the new length.
        return redisClient.invoke(jedisPool, jedis -> jedis.rpush(key, value));
    }

    @Override
    public long rpush(String key, String... values) {
        return redisClient.invoke(jedisPool, jedis -> jedis.rpush(key, values));
    }

    @Override
    public long rpush(String key, Object value) {
        validateParam(key, value);
        return redisClient.invoke(jedisPool, jedis -> jedis.rpush(key.getBytes(), JsonSerializer.serialize(value)));
    }

    @Override
    public long rpush(String key, Object... values) {
        return redisClient.invoke(jedisPool, jedis -> jedis.rpush(key.getBytes(), objsToBytes(values)));
    }

    @Override
    public String lpop(String key) {
        validateParam(key);
        // LPOP gives null when the list is empty or missing.
        return redisClient.invoke(jedisPool, jedis -> jedis.lpop(key));
    }

    @Override
    public <T> T lpop(String key, Class<T> tClass) {
        validateParam(key);
        byte[] bytes = redisClient.invoke(jedisPool, jedis -> jedis.lpop(key.getBytes()));
        // A missing element yields null bytes, which are handed to the deserializer unchanged.
        return JsonSerializer.deserialize(bytes, tClass);
    }

    @Override
    public String rpop(String key) {
        validateParam(key);
        return redisClient.invoke(jedisPool, jedis -> jedis.rpop(key));
    }

    @Override
    public <T> T rpop(String key, Class<T> tClass) {
        byte[] bytes = redisClient.invoke(jedisPool, jedis -> jedis.rpop(key.getBytes()));
        return JsonSerializer.deserialize(bytes, tClass);
    }

    @Override
    public String lindex(String key, long index) {
        validateParam(key);
        // A negative index counts from the tail, so -1 is the last element. An index out of range
        // gives null.
        return redisClient.invoke(jedisPool, jedis -> jedis.lindex(key, index));
    }

    @Override
    public <T> T lindex(String key, long index, Class<T> tClass) {
        validateParam(key);
        byte[] bytes = redisClient.invoke(jedisPool, jedis -> jedis.lindex(key.getBytes(), index));
        return JsonSerializer.deserialize(bytes, tClass);
    }

    @Override
    public List<String> lrange(String key, long start, long end) {
        validateParam(key);
        // Both ends are inclusive and negative values count from the tail. For example, 0 to -1
        // returns the whole list and 0 to 1 returns the first two elements.
        return redisClient.invoke(jedisPool, jedis -> jedis.lrange(key, start, end));
    }

    @Override
    public <T> List<T> lrange(String key, long start, long end, Class<T> tClass) {
        validateParam(key);
        List<byte[]> bytesList = redisClient.invoke(jedisPool, jedis -> jedis.lrange(key.getBytes(), start, end));
        List<T> list = new ArrayList<>();
        // Elements are deserialized in list order, so the result keeps Redis order.
        bytesList.stream().forEach(bytes -> {
            list.add(JsonSerializer.deserialize(bytes, tClass));
        });
        return list;
    }

    @Override
    public Long lrem(String key, long count, String value) {
        validateParam(key, value);
        // A count above 0 removes matches from the head, a count below 0 removes them from the
        // tail, and 0 removes all matches. The value is compared as raw text bytes, and the reply
        // is the number of elements removed.
        return redisClient.invoke(jedisPool, jedis -> jedis.lrem(key.getBytes(), count, value.getBytes()));
    }

    @Override
    public Long lrem(String key, long count, Object value) {
        validateParam(key, value);
        // The value is serialized again before comparison, so it matches only elements whose
        // stored JSON bytes are identical.
        return redisClient.invoke(jedisPool, jedis -> jedis.lrem(key.getBytes(), count, JsonSerializer.serialize(value)));
    }


}
