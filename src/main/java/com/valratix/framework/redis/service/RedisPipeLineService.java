package com.valratix.framework.redis.service;

import java.util.List;
import java.util.Map;

/**
 * RedisPipeLineService 管道服务
 * 
 */

public interface RedisPipeLineService {

 /**
  * redis批量获取hash-all
  * 
  * @param keys
  * @return List<Map<String, String>>
  */
 List<Map<String, String>> mGetHashAllPipe(List<String> keys);

}
