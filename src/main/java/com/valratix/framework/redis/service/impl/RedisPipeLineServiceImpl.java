/*
 * Fetches whole hashes for many keys in one pipelined round trip. It queues an HGETALL per key,
 * syncs the pipeline, and then reads each Response into the result in key order. Result index i
 * therefore belongs to keys.get(i).
 */
package com.valratix.framework.redis.service.impl;

import com.valratix.framework.redis.component.RedisClient;
import com.valratix.framework.redis.service.AbstractRedisService;
import com.valratix.framework.redis.service.RedisPipeLineService;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

import redis.clients.jedis.JedisPool;
import redis.clients.jedis.Pipeline;
import redis.clients.jedis.Response;

public class RedisPipeLineServiceImpl extends AbstractRedisService implements RedisPipeLineService {
    public RedisPipeLineServiceImpl(JedisPool jedisPool, RedisClient redisClient) {
        super(jedisPool, redisClient);
    }

    @Override
    public List<Map<String, String>> mGetHashAllPipe(List<String> keys) {
        validateParamHash(keys);
        List<Response<Map<String, String>>> resResult = Lists.newArrayList();
        List<Map<String, String>> result = Lists.newArrayList();
        redisClient.invoke(jedisPool, jedis -> {
            // Responses from a pipeline hold no data until sync runs; calling get on one earlier
            // throws in Jedis.
            Pipeline pipelined = jedis.pipelined();
            for (String key : keys){
                Response<Map<String, String>> allHashs = pipelined.hgetAll(key);
                resResult.add(allHashs);
            }
            pipelined.sync();
            // The lambda returns null because invoke expects a value, while the data comes back
            // through resResult.
            return null;
        });
        // This guard covers an empty keys list, which queues nothing and returns an empty list.
        if (CollectionUtils.isEmpty(resResult)) {
            return result;
        }
        for (Response<Map<String, String>> res : resResult) {
            // HGETALL on a missing key gives an empty map, so each key still gets an entry.
            result.add(res.get());
        }
        return result;
    }

}
