package com.valratix.framework.redis.service;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Hash类型接口
 */

public interface RedisHashService {

 /**
  * 删除哈希表 key 中的一个或多个指定字段，不存在的字段将被忽略。
  * 
  * @param key：Hash 的键名
  * @param fields：Hash 的多个字段名
  * @return 被成功删除字段的数量，不包括被忽略的字段
  */
 Long delete(String key, String... fields);

 /**
  * 查看哈希表 key 中，指定的字段是否存在。
  * 
  * @param key：Hash 的键名
  * @param field：要查询的字段名
  * @return 字段存在则返回true，不存在则返回false
  */
 Boolean hasKey(String key, String field);

 /**
  * 返回哈希表 key 中给定字段的值。
  * 
  * @param key：Hash 的键名
  * @param field：要获取的字段名
  * @return 字段的值
  */
 String get(String key, String field);

 /**
  * 返回哈希表 key 中给定字段的值。
  * 
  * @param key：Hash 的键名
  * @param field：要获取的字段名
  * @param type
  * @return 字段的值
  */
 <T> T get(String key, String field, Class<T> type);

 /**
  * 返回哈希表 key 中，一个或多个给定字段的值。
  * 
  * @param key：Hash 的键名
  * @param fields：要获取的多个字段名
  * @return 字段的值
  */
 List<String> multiGet(String key, Collection<String> fields);

 /**
  * 返回哈希表 key 中，一个或多个给定字段的值。
  * 
  * @param key：Hash 的键名
  * @param fields：要获取的多个字段名
  * @param type
  * @return 字段的值
  */
 <T> List<T> multiGet(String key, Collection<String> fields, Class<T> type);

 /**
  * 为哈希表 key 中的指定字段的整数值加上增量 increment。
  * 
  * @param key：Hash 的键名
  * @param delta：要增加的整数值
  * @return 增加指定整数后，哈希表中字段的值
  */
 Long increment(String key, String field, long delta);
 
 /**
  * 为哈希表 key 中的指定字段的整数值加上增量 increment。
  * 
  * @param key：Hash 的键名
  * @param delta：要增加的整数值
  * @param timeout：缓存时长
  * @param unit：时间单位
  * @return 增加指定整数后，哈希表中字段的值
  */
 Long increment(String key, String field, long delta, long timeout, TimeUnit unit);

 /**
  * 为哈希表 key 中的指定字段的浮点数值加上增量 increment。
  * 
  * @param key：Hash 的键名
  * @param delta：要增加的浮点数值
  * @return 增加指定浮点数后，哈希表中字段的值
  */
 Double increment(String key, String field, double delta);
 
 /**
  * 为哈希表 key 中的指定字段的浮点数值加上增量 increment。
  * 
  * @param key：Hash 的键名
  * @param delta：要增加的浮点数值
  * @param timeout：缓存时长
  * @param unit：时间单位
  * @return 增加指定浮点数后，哈希表中字段的值
  */
 Double increment(String key, String field, double delta, long timeout, TimeUnit unit);

 /**
  * 查看哈希表 key 中给定字段的所有字段名
  * 
  * @param key：Hash 的键名
  * @return 哈希表中给定字段的所有字段名
  */
 Set<String> keys(String key);

 /**
  * 获取哈希表中字段的数量
  * 
  * @param key：Hash 的键名
  * @return 哈希表中字段的数量
  */
 Long size(String key);

 /**
  * 同时将多个 field-value (域-值)对设置到哈希表 key 中。
  * 
  * @param key：Hash 的键名
  * @param maps：多个 field-value (域-值)对
  * @return 如果命令执行成功，返回 OK 。
  */
 <T> String putAll(String key, Map<String, T> maps);

 /**
  * 将哈希表 key 中的字段 field 的值设为 value。
  * 
  * @param key：Hash 的键名
  * @param field：要获取的字段名
  * @param value：字段的值
  * @return 如果 field 是哈希表中的一个新字段，并成功插入字段的值，返回1；如果字段已经存在于哈希表中，并已更新字段的值，返回0
  */
 Long put(String key, String field, String value);

 /**
  * 将哈希表 key 中的字段 field 的值设为 value。
  * 
  * @param key：Hash 的键名
  * @param field：要获取的字段名
  * @param value：字段的值
  * @param timeout：缓存时长
  * @param unit：时间单位
  * @return 如果 field 是哈希表中的一个新字段，并成功插入字段的值，返回1；如果字段已经存在于哈希表中，并已更新字段的值，返回0
  */
 Long put(String key, String field, String value, long timeout, TimeUnit unit);

 /**
  * 将哈希表 key 中的字段 field 的值设为 value。
  * 
  * @param key：Hash 的键名
  * @param field：要获取的字段名
  * @param value：字段的值
  * @return 如果 field 是哈希表中的一个新字段，并成功插入字段的值，返回1；如果字段已经存在于哈希表中，并已更新字段的值，返回0
  */
 <T> Long put(String key, String field, T value);

 /**
  * 将哈希表 key 中的字段 field 的值设为 value。
  * 
  * @param key：Hash 的键名
  * @param field：要获取的字段名
  * @param value：字段的值
  * @param timeout：缓存时长
  * @param unit：时间单位
  * @return 如果 field 是哈希表中的一个新字段，并成功插入字段的值，返回1；如果字段已经存在于哈希表中，并已更新字段的值，返回0
  */
 <T> Long put(String key, String field, T value, long timeout, TimeUnit unit);

 /**
  * 如果 field 是哈希表中的一个新字段，并成功插入字段的值，设置成功true；如果字段已经存在于哈希表中，设置失败false
  * 
  * @param key：Hash 的键名
  * @param field：要获取的字段名
  * @param value：字段
  * @return 如果 field 是哈希表中的一个新字段，并成功插入字段的值，返回true；如果字段已经存在于哈希表中，返回false
  */
 Boolean putIfAbsent(String key, String field, String value);

 /**
  * 如果 field 是哈希表中的一个新字段，并成功插入字段的值，设置成功true；如果字段已经存在于哈希表中，设置失败false
  * 
  * @param key：Hash 的键名
  * @param field：要获取的字段名
  * @param value：字段的值
  * @return 如果 field 是哈希表中的一个新字段，并成功插入字段的值，返回true；如果字段已经存在于哈希表中，返回false
  */
 <T> Boolean putIfAbsent(String key, String field, T value);

 /**
  *  获取hash表下的所有value
  * @param key Hash 的键名
  * @return 哈希表value的集合
  */
 List<String> values(String key);
 
 /**
  * 获取hash表下的所有field-value
  * @param key Hash 的键名
  * @return 哈希表下的所有field-value
  */
 Map<String,String> entries(String key);
 
 /**
  * 获取hash表下的所有field-value
  * @param key Hash 的键名
  * @param type
  * @return 哈希表下的所有field-value
  */
 <T> Map<String,T> entries(String key, Class<T> type);

}
