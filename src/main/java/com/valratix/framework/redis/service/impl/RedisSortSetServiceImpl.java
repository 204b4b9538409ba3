/*
 * Sorted-set commands for adding and removing members, counting them, and reading members by rank
 * or score. Each method checks the key with validateParam and runs one Jedis call through
 * redisClient.invoke on the shared jedisPool.
 */
package com.valratix.framework.redis.service.impl;

import com.valratix.framework.redis.component.RedisClient;
import com.valratix.framework.redis.service.AbstractRedisService;
import com.valratix.framework.redis.service.RedisSortSetService;

import java.util.Set;

import redis.clients.jedis.JedisPool;

public class RedisSortSetServiceImpl extends AbstractRedisService implements RedisSortSetService {


    public RedisSortSetServiceImpl(JedisPool jedisPool, RedisClient redisClient) {
        super(jedisPool, redisClient);
    }

    @Override
    public long zadd(String key, String member, double score) {
        validateParam(key, member);
        // Jedis takes the score before the member. The reply is 1 for a new member and 0 when an
        // existing member only had its score updated.
        return redisClient.invoke(jedisPool, jedis -> jedis.zadd(key, score, member));
    }

    @Override
    public long zcard(String key) {
        validateParam(key);
        return redisClient.invoke(jedisPool, jedis -> jedis.zcard(key));
    }

    @Override
    public Set<String> zrange(String key, long start, long end) {
        validateParam(key);
        // Ranks follow ascending score, both ends are inclusive, and -1 means the last member. For
        // example, 0 to 2 returns the three lowest-scored members.
        return redisClient.invoke(jedisPool, jedis -> jedis.zrange(key, start, end));
    }

    @Override
    public Set<String> zrangebyscore(String key, double min, double max) {
        validateParam(key);
        // Both score bounds are inclusive, so a member scoring exactly min or max is included.
        return redisClient.invoke(jedisPool, jedis -> jedis.zrangeByScore(key, min, max));
    }

    @Override
    public long zrem(String key, String... members) {
        validateParam(key);
        // The reply counts only members actually removed, and names that are not in the set are
        // ignored.
        return redisClient.invoke(jedisPool, jedis -> jedis.zrem(key, members));
    }

    @Override
    public Long zrank(String key, String member) {
        validateParam(key);
        // The rank is zero-based by ascending score, and it is null when the key or member is
        // missing, which is why the return type is Long.
        return redisClient.invoke(jedisPool, jedis -> jedis.zrank(key, member));
    }


}
