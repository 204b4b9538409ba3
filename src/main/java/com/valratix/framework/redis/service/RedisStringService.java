package com.valratix.framework.redis.service;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Java 版操作 Redis String 命令
 */

public interface RedisStringService {

 /**
  * 查询key
  * 
  * @param key
  * @param type
  * @return T
  */
 <T> T get(final String key, Class<T> type);
 
 /**
  * 查询key
  * 
  * @param key
  * @return String
  */
 String get(String key);

 /**
  * 添加key value
  * 
  * @param key
  * @param obj
  * @return void
  */
 void set(String key, Object obj);

 /**
  * 添加key value 并制定过期时间（秒）
  * 
  * @param key
  * @param value
  * @param second ,ttl 过期时间永不过期传-1
  * @return void
  */
 void set(String key, Object value, int second);

 /**
  * 添加key value 并制定过期时间（秒）
  * 
  * @param key
  * @param value
  * @param date 指定时间
  * @return void
  */
 void set(String key, Object value, Date date);

 /**
  * 添加key value 制定过期时间
  * 
  * @param key,key
  * @param timeout,过期时间，传负值表示数据永不过期
  * @param unit,时间单位
  * @return
  */
 void set(String key, Object obj, long timeout, TimeUnit unit);

 /**
  * 添加key value 并制定过期时间
  * 
  * @param key
  * @param value
  * @param milliseconds 毫秒
  * @return void
  */
 void psetex(String key, Object value, long milliseconds);
	 
 /**
  * 添加key value
  * 
  * @param key
  * @param value
  * @return void
  */
 void set(final String key, final String value);

 /**
  * 添加key value 并制定过期时间（秒）
  * 
  * @param key
  * @param value
  * @param second：0或负值数据永不过期
  * @return void
  */
 void set(String key, String value, int second);

 /**
  * 添加key value 并制定过期时间（秒）
  * 
  * @param key
  * @param value
  * @param date 指定时间
  * @return void
  */
 void set(String key, String value, Date date);

 /**
  * 添加key value 制定过期时间
  * 
  * @param key,key
  * @param timeout,过期时间，传负值表示数据永不过期
  * @param unit,时间单位
  * @return
  */
 void set(String key, String obj, long timeout, TimeUnit unit);

 /**
  * 添加key value 并制定过期时间
  * 
  * @param key
  * @param value
  * @param milliseconds 毫秒
  * @return void
  */
 void psetex(String key, String value, long milliseconds);

}
