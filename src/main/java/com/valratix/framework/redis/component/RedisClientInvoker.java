/*
 * Callback run against a Jedis connection, returning a T and allowed to throw IOException.
 */
package com.valratix.framework.redis.component;

import java.io.IOException;

import redis.clients.jedis.Jedis;

/**
 * 使用jedis实例执行redis操作的回调接口
 * 
 * RedisClientInvoker
 */

public interface RedisClientInvoker<T> {

    public T invoke(Jedis jedis) throws IOException;
}
