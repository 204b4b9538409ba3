package com.valratix.framework.redis.component;

import java.io.IOException;
import java.io.UncheckedIOException;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

/**
 * 从连接池借出jedis实例执行redis操作，执行后归还连接
 * 
 * RedisClient
 */

public class RedisClient {

    /**
     * Borrows a connection, hands it to the invoker and always gives it back to the pool, on
     * failure too; an IOException from the invoker is rethrown as UncheckedIOException.
     */
    public <T> T invoke(JedisPool jedisPool, RedisClientInvoker<T> invoker) {
        try (Jedis jedis = jedisPool.getResource()) {
            return invoker.invoke(jedis);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
