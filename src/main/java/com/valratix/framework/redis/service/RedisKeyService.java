package com.valratix.framework.redis.service;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * key相关接口
 */

public interface RedisKeyService {

 /**
  * 检查key是否存在
  * 
  * @param key
  * @return boolean
  */
 boolean hasKey(String key);
 
 /**
  * 将key 的生存时间设置为 seconds秒
  * @param key
  * @param seconds
  * @return 长整型
  */
 long expire(String key,final int seconds);

 /**
  * 将key 的生存时间设置为 timeout unit之后
  * @param key
  * @param timeout
  * @param unit
  * @return 长整型
  */
 long expire(String key,long timeout, TimeUnit unit);

 /**
  * key在timestamp指定的时间过期
  * @param key
  * @param timestamp
  * @return 长整型
  */
 long expireAt(String key,long timestamp);
	 
 /**
  * key在date指定的时间过期
  * @param key
  * @param date
  * @return 长整型
  */
 long expireAt(String key,Date date);
 
 /**
	 * 设置key在timestamp指定的时间过期 时间毫秒
	 * @param key
	 * @param timestamp
	 * @return 长整型
	 */
 long pexpireAt(String key,long timestamp);
	 
 /**
  * 删除key
  * @param key
  * @return 长整型
  */
 long del(final String key);
	 
 /**
  * 自增
  * @param key
  * @return 长整型
  */
 long incr(final String key);
 
 /**
  * 增量（负值表示递减）
  * @param key
  * @param increment
  * @return 长整型
  */
 long incrby(final String key,final long increment);

}
