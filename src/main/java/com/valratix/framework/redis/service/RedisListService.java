package com.valratix.framework.redis.service;

import java.util.List;

/**
 * Java 版操作 Redis List 命令
 */

public interface RedisListService {

 /**
  * 获取列表长度
  * @param key
  * @return 列表长度
  */
 long llen(String key);
	 
 /**
  * 将一个值插入到列表头部
  * @param key
  * @param string
  * @return 插入后长度
  */
 long lpush(final String key,final String string);

 /**
  * 将多个值插入到列表头部
  * @param key
  * @param strings
  * @return 插入后长度
  */
 long lpush(final String key,final String... strings);
	 
 /**
  * 将一个值插入到列表头部
  * @param key
  * @param obj
  * @return 插入后长度
  */
 long lpush(final String key,final Object obj);

 /**
  * 将多个值插入到列表头部
  * @param key
  * @param objs
  * @return 插入后长度
  */
 long lpush(final String key,final Object... objs);
	 
 /**
  * 将一个到多个值插入到列表尾部
  * @param key
  * @param v
  * @return 插入后长度
  */
 long rpush(final String key,final String v);
	 
 /**
  * 将一个或多个值插入到列表尾部
  * @param key
  * @param vs
  * @return 插入后长度
  */
 long rpush(final String key,final String... vs);
	 
 /**
  * 将一个到多个值插入到列表尾部
  * @param key
  * @param v
  * @return 插入后长度
  */
 long rpush(final String key,final Object v);
	 
 /**
  * 将一个或多个值插入到列表尾部
  * @param key
  * @param vs
  * @return 插入后长度
  */
 long rpush(final String key,final Object... vs);
	 
 /**
  * 移除并返回列表的头元素
  * @param key
  * @return 列表头元素
  */
 String lpop(final String key);
	 
 /**
  * 移除并返回列表的头元素
  * @param key
  * @param type：字节码对象
  * @return 列表头元素
  */
 <T> T lpop(final String key,Class<T> type);
 
 /**
  * 移除并返回列表尾元素
  * @param key
  * @return 列表尾元素
  */
 String rpop(final String key);
 
 /**
  * 移除并返回列表尾元素
  * @param key
  * @param type：字节码对象
  * @return 列表尾元素
  */
 <T> T rpop(final String key,Class<T> type);


 /**
  * 通过索引获取列表中的元素
  * @param key
  * @param index
  * @return 索引下标元素
  */
 String lindex(String key, long index);

 /**
  * 通过索引获取列表中的元素
  * @param key
  * @param index
  * @param type：字节码对象
  * @return 索引下标元素
  */

 <T> T lindex(String key, long index,Class<T> type);

 /**
  * 获取列表指定范围内的元素
  * @param key
  * @param start 开始位置, 0 是开始位置
  * @param end 结束位置, -1 返回所有
  * @return list
  */
 List<String> lrange(String key, long start, long end);

 /**
  * 获取列表指定范围内的元素
  * @param key
  * @param start 开始位置, 0 是开始位置
  * @param end 结束位置, -1 返回所有
  * @param type：字节码对象
  * @return list
  */
 <T> List<T> lrange(String key, long start, long end,Class<T> type);
	 
 /**
  * 移除列表元素
  * @param key
  * @param count 要移除的个数
  * @param value 要移除的值
  * @return 移除的个数
  */
 Long lrem(String key, long count, String value);
	 
 /**
  * 移除列表元素
  * @param key
  * @param count 要移除的个数
  * @param value 要移除的值
  * @return 移除的个数
  */
 Long lrem(String key, long count, Object value);
}
