package com.valratix.framework.redis.service;

import java.util.Set;

/**
 * 有序集合接口
 * 
 */
public interface RedisSortSetService {

	/**
	 * 执行添加到有序集合
	 * 
	 * @param key
	 * @param member
	 * @param score
	 * @return 添加元素个数
	 */
	public long zadd(final String key, final String member, double score);

	/**
	 * 查看有序集合的度量
	 * 
	 * @param key
	 * @return 集合元素个数
	 */
	public long zcard(final String key);

	/**
	 * 按索引区间获取有序集合
	 * 
	 * @param key
	 * @param start
	 * @param end
	 * @return 制定区间内的元素列表
	 */
	public Set<String> zrange(final String key, long start, long end);

	/**
	 * 按分数获取有序集合
	 * 
	 * @param key
	 * @param min
	 * @param max
	 * @return 制定分数范围的元素列表
	 */
	public Set<String> zrangebyscore(final String key, double min, double max);
	
	/**
	 * 移出有序集合中的一个或多个成员
	 * @param key
	 * @param members
	 * @return 移除的个数
	 */
	public long zrem(final String key, String... members);
	
	/**
	 * 返回有序集合中指定成员的排名（score 值按从小到大排序）
	 * @param key
	 * @param member 成员
	 * @return 长整型
	 */
	Long zrank(final String key, final String member);
}
