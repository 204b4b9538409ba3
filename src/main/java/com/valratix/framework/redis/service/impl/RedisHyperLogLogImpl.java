/*
 * Adds ids to a Redis HyperLogLog and reads back its approximate count of distinct ids, with each
 * call checking the key with validateParam and running through redisClient.invoke.
 */
package com.valratix.framework.redis.service.impl;

import com.valratix.framework.redis.component.RedisClient;
import com.valratix.framework.redis.service.AbstractRedisService;
import com.valratix.framework.redis.service.RedisHyperLogLogService;

import redis.clients.jedis.JedisPool;

public class RedisHyperLogLogImpl extends AbstractRedisService implements RedisHyperLogLogService {
    public RedisHyperLogLogImpl(JedisPool jedisPool, RedisClient redisClient) {
        super(jedisPool, redisClient);
    }

    @Override
    public void pfAdd(String key, String... ids) {
        validateParam(key);
        // Only the key is checked here, and the PFADD reply is discarded.
        redisClient.invoke(jedisPool, jedis -> jedis.pfadd(key, ids));
    }

    @Override
    public long pfCount(String key) {
        validateParam(key);
        // PFCOUNT gives an estimate of distinct ids, which is 0 for a key that does not exist.
        return redisClient.invoke(jedisPool, jedis -> jedis.pfcount(key));
    }
}
