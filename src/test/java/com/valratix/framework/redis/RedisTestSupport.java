package com.valratix.framework.redis;

import com.valratix.framework.redis.client.FsRedisClient;

import org.junit.After;
import org.junit.Before;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPoolConfig;

/**
 * Builds a client against the Redis server named by -Dredis.host and -Dredis.port (localhost:6379
 * by default) and empties that server before each test.
 */
public abstract class RedisTestSupport {

    protected static final String HOST = System.getProperty("redis.host", "localhost");

    protected static final int PORT = Integer.getInteger("redis.port", 6379);

    protected FsRedisClient client;

    @Before
    public void connect() {
        client = new FsRedisClient(HOST, PORT, null, new JedisPoolConfig());
        try (Jedis jedis = client.getJedisInstance()) {
            jedis.flushAll();
        }
    }

    @After
    public void close() {
        client.getJedisPool().close();
    }

    /** Remaining time to live of a key in milliseconds, as Redis reports it. */
    protected long pttl(String key) {
        try (Jedis jedis = client.getJedisInstance()) {
            return jedis.pttl(key);
        }
    }

    /** Fails unless the key's TTL lies in (low, high] seconds. */
    protected void assertTtlWithin(String key, long lowSeconds, long highSeconds) {
        long pttl = pttl(key);
        if (pttl <= lowSeconds * 1000 || pttl > highSeconds * 1000) {
            throw new AssertionError(key + " has pttl " + pttl + ", expected (" + lowSeconds + ", "
                    + highSeconds + "] s");
        }
    }
}
