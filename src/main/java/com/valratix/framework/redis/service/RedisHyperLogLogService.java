package com.valratix.framework.redis.service;

/**
 * HyperLogLog类型接口
 */

public interface RedisHyperLogLogService {
	
	/**
	 * 将所有元素参数添加到HyperLogLog数据结构中
	 * @param key
	 * @param elements 可多个,或list.toArray()
	 */
	void pfAdd(String key, String... elements);

	/**
	 * 计算HyperLogLog的独特可见元素个数
	 * @param key
	 * @return 数量
	 */
	long pfCount(String key);

}
