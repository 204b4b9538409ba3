package com.valratix.framework.redis.service;

/**
 * RedisLockService
 */

public interface RedisLockService {

 /**
  * 尝试获取分布式锁
  * @param key 锁
  * @param value 请求标识
  * @param seconds 超期时间
  * @return 是否获取成功
  */
 boolean tryGetLock(String key, String value, int seconds);

 /**
  * 尝试获取分布式锁
  * @param key 锁
  * @param seconds 超期时间
  * @return 是否获取成功
  */

 boolean tryGetLock(String key, int seconds);
 /**
  * 释放分布式锁
  * @param key 锁
  * @param value 请求标识
  * @return 是否释放成功
  */
 boolean releaseLock(String key, String value);
 
 /**
  * 释放分布式锁
  * @param key 锁
  */
 void releaseLock(String key);
}
