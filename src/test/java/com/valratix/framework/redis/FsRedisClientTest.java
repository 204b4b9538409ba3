/*
 * Integration tests that drive each FsRedisClient service against a live Redis server, which
 * RedisTestSupport empties before every test. They check the returned values and, through the raw
 * pttl helper, the expiry each call leaves behind. Most tests use the shared client, while the
 * constructor, offline and pool tests build their own, and the constructor and pool tests close
 * the pools they build. Each TTL check accepts a window about ten seconds below the requested
 * value to absorb elapsed time.
 */
package com.valratix.framework.redis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.valratix.framework.redis.client.FsRedisClient;
import com.valratix.framework.redis.service.RedisHashService;
import com.valratix.framework.redis.service.RedisKeyService;
import com.valratix.framework.redis.service.RedisListService;
import com.valratix.framework.redis.service.RedisSortSetService;
import com.valratix.framework.redis.service.RedisStringService;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.exceptions.JedisDataException;

public class FsRedisClientTest extends RedisTestSupport {

    @Test
    public void eachConstructorReachesTheServerAndDatabaseSelectsTheLogicalDatabase() {
        JedisPoolConfig config = new JedisPoolConfig();
        // The four constructors differ in whether they pass the 2000 argument and whether they
        // pass a trailing database index. The two given 1 should write into logical database 1,
        // and the others into the default one.
        FsRedisClient[] clients = {
                new FsRedisClient(HOST, PORT, 2000, null, config),
                new FsRedisClient(HOST, PORT, 2000, null, 1, config),
                new FsRedisClient(HOST, PORT, null, config),
                new FsRedisClient(HOST, PORT, null, 1, config)};
        // Each client writes and reads back its own key connI, for example conn1 = v1, so the
        // later mget can tell which database each client used.
        for (int i = 0; i < clients.length; i++) {
            clients[i].string().set("conn" + i, "v" + i);
            assertEquals("v" + i, clients[i].string().get("conn" + i));
            // Each pool is closed here because the @After hook closes only the shared client's
            // pool.
            clients[i].getJedisPool().close();
        }
        try (Jedis jedis = client.getJedisInstance()) {
            assertEquals("PONG", jedis.ping());
            // The shared client sees only the keys written by clients built without a database
            // index. Because flushAll ran in setup, the nulls come from other databases and not
            // from leftovers.
            assertEquals(Arrays.asList("v0", null, "v2", null), jedis.mget("conn0", "conn1", "conn2", "conn3"));
            // After SELECT 1 the visibility flips, which shows that the index argument chose
            // database 1.
            jedis.select(1);
            assertEquals(Arrays.asList(null, "v1", null, "v3"), jedis.mget("conn0", "conn1", "conn2", "conn3"));
        }
    }

    @Test
    public void keyServiceChecksDeletesExpiresAndIncrements() {
        RedisKeyService key = client.key();
        client.string().set("k", "v");
        assertTrue(key.hasKey("k"));
        // Taken before the expire calls, so the absolute deadlines below end slightly sooner than
        // requested and still fall inside their windows.
        long now = System.currentTimeMillis();
        assertEquals(1, key.expire("k", 100));
        assertTtlWithin("k", 90, 100);
        // The assertion expects an expire of zero seconds to leave about 300 seconds to live
        // rather than removing the key.
        assertEquals(1, key.expire("k", 0));
        assertTtlWithin("k", 290, 300);
        assertEquals(1, key.expire("k", 2, TimeUnit.MINUTES));
        assertTtlWithin("k", 110, 120);
        // expireAt takes Unix seconds, so now is divided by 1000: a now of 1,000,000 ms gives 1000
        // + 200 = 1200, which is 200 s ahead.
        assertEquals(1, key.expireAt("k", now / 1000 + 200));
        assertTtlWithin("k", 190, 200);
        // The Date overload works in milliseconds: now + 300,000 ms is 300 s ahead.
        assertEquals(1, key.expireAt("k", new Date(now + 300_000)));
        assertTtlWithin("k", 290, 300);
        // pexpireAt takes epoch milliseconds, here 400 s ahead.
        assertEquals(1, key.pexpireAt("k", now + 400_000));
        assertTtlWithin("k", 390, 400);
        assertEquals(1, key.del("k"));
        assertFalse(key.hasKey("k"));
        // Deleting an absent key reports 0 rather than failing.
        assertEquals(0, key.del("k"));
        // n does not exist, so INCR starts from 0 and returns 1, and INCRBY 5 then gives 6.
        assertEquals(1, key.incr("n"));
        assertEquals(6, key.incrby("n", 5));
    }

    @Test
    public void stringServiceStoresPlainTextWithAndWithoutTtl() {
        RedisStringService string = client.string();
        string.set("s", "plain");
        assertEquals("plain", string.get("s"));
        // -1 is Redis's reply for a key that exists without an expiry, so the two-argument set
        // adds none.
        assertEquals(-1, pttl("s"));
        string.set("s1", "a", 30);
        // Each setter takes a different unit: s1 gets 30 s, s2 an absolute Date 60 s ahead, s3 90
        // s via TimeUnit, and s4 120,000 ms. The upper bound of each window below is its requested
        // TTL.
        string.set("s2", "b", new Date(System.currentTimeMillis() + 60_000));
        string.set("s3", "c", 90, TimeUnit.SECONDS);
        string.psetex("s4", "d", 120_000);
        assertEquals("a", string.get("s1"));
        assertEquals("b", string.get("s2"));
        assertEquals("c", string.get("s3"));
        assertEquals("d", string.get("s4"));
        assertTtlWithin("s1", 20, 30);
        assertTtlWithin("s2", 50, 60);
        assertTtlWithin("s3", 80, 90);
        assertTtlWithin("s4", 110, 120);
    }

    @Test
    public void hashServiceWithPlainText() {
        RedisHashService hash = client.hash();
        // put returns 1 because it created a new field.
        assertEquals(Long.valueOf(1), hash.put("h", "a", "1"));
        hash.put("h", "b", "2");
        assertEquals("1", hash.get("h", "a"));
        assertTrue(hash.hasKey("h", "a"));
        assertFalse(hash.hasKey("h", "z"));
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), hash.keys("h"));
        assertEquals(Long.valueOf(2), hash.size("h"));
        assertEquals(new HashSet<>(Arrays.asList("1", "2")), new HashSet<>(hash.values("h")));
        Map<String, String> expected = new HashMap<>();
        expected.put("a", "1");
        expected.put("b", "2");
        assertEquals(expected, hash.entries("h"));
        // multiGet keeps the order of the requested fields and gives null for the absent z.
        assertEquals(Arrays.asList("1", null, "2"), hash.multiGet("h", Arrays.asList("a", "z", "b")));
        // putIfAbsent returns false for an existing field and leaves its value unchanged, as the
        // later get of a confirms.
        assertFalse(hash.putIfAbsent("h", "a", "x"));
        assertTrue(hash.putIfAbsent("h", "c", "3"));
        assertEquals("1", hash.get("h", "a"));
        assertEquals(Long.valueOf(1), hash.delete("h", "c"));
        assertEquals(Long.valueOf(2), hash.size("h"));

        // The TTL applies to the whole hash key ht, not to the single field.
        hash.put("ht", "f", "v", 30, TimeUnit.SECONDS);
        assertEquals("v", hash.get("ht", "f"));
        assertTtlWithin("ht", 20, 30);

        // Increment on a missing field starts at 0, giving 5, then 5 + 2 = 7 together with a 40 s
        // TTL on n.
        assertEquals(Long.valueOf(5), hash.increment("n", "c", 5L));
        assertEquals(Long.valueOf(7), hash.increment("n", "c", 2L, 40, TimeUnit.SECONDS));
        assertTtlWithin("n", 30, 40);
        // The double overload behaves the same way, giving 1.5 and then 2.75; the 1e-9 delta
        // absorbs floating-point rounding.
        assertEquals(1.5, hash.increment("d", "c", 1.5), 1e-9);
        assertEquals(2.75, hash.increment("d", "c", 1.25, 50, TimeUnit.SECONDS), 1e-9);
        assertTtlWithin("d", 40, 50);
    }

    @Test
    public void sortSetServiceOrdersByScore() {
        RedisSortSetService zset = client.zset();
        assertEquals(1, zset.zadd("z", "c", 3));
        zset.zadd("z", "a", 1);
        zset.zadd("z", "b", 2);
        // Re-adding b reports 0 new members while its score moves to 2.5, so the order stays a, b,
        // c.
        assertEquals(0, zset.zadd("z", "b", 2.5));
        assertEquals(3, zset.zcard("z"));
        // The zrange result is copied into a list to compare it in score order; the range 0 to -1
        // spans every member.
        assertEquals(Arrays.asList("a", "b", "c"), Arrays.asList(zset.zrange("z", 0, -1).toArray()));
        // Score bounds are inclusive: b at 2.5 and c at 3 fall in [2, 3], but a at 1 does not.
        assertEquals(Arrays.asList("b", "c"), Arrays.asList(zset.zrangebyscore("z", 2, 3).toArray()));
        // Ranks are zero-based by ascending score, so c is 2 here and drops to 1 once a is
        // removed; an absent member gives null.
        assertEquals(Long.valueOf(2), zset.zrank("z", "c"));
        // zrem counts only members that existed, so "absent" adds nothing to the result.
        assertEquals(1, zset.zrem("z", "a", "absent"));
        assertEquals(Long.valueOf(1), zset.zrank("z", "c"));
        assertNull(zset.zrank("z", "a"));
    }

    @Test
    public void listServiceWithPlainText() {
        RedisListService list = client.list();
        assertEquals(1, list.lpush("l", "a"));
        // LPUSH inserts b and then c at the head, so c ends up first; the reply is the new length
        // of the list.
        assertEquals(3, list.lpush("l", "b", "c"));
        assertEquals(4, list.rpush("l", "d"));
        assertEquals(6, list.rpush("l", "e", "f"));
        assertEquals(Arrays.asList("c", "b", "a", "d", "e", "f"), list.lrange("l", 0, -1));
        assertEquals("c", list.lindex("l", 0));
        assertEquals("f", list.lindex("l", -1));
        assertEquals("c", list.lpop("l"));
        assertEquals("f", list.rpop("l"));
        // A count of 0 removes every occurrence of a, and one existed.
        assertEquals(Long.valueOf(1), list.lrem("l", 0, "a"));
        assertEquals(Arrays.asList("b", "d", "e"), list.lrange("l", 0, -1));
        assertEquals(3, list.llen("l"));
    }

    @Test
    public void pipelineReadsSeveralHashesInOrder() {
        client.hash().put("h1", "a", "1");
        client.hash().put("h2", "b", "2");
        // Results follow the order of the keys, and the missing key gives an empty map rather than
        // null.
        assertEquals(Arrays.asList(Collections.singletonMap("a", "1"), Collections.emptyMap(),
                Collections.singletonMap("b", "2")),
                client.pipeline().mGetHashAllPipe(Arrays.asList("h1", "missing", "h2")));
    }

    @Test
    public void hyperLogLogCountsDistinctElements() {
        // The repeated a counts once, giving three distinct elements, and an absent key counts 0.
        client.hll().pfAdd("u", "a", "b", "a", "c");
        assertEquals(3, client.hll().pfCount("u"));
        assertEquals(0, client.hll().pfCount("none"));
    }

    @Test
    public void emptyKeyOrValueIsRefusedBeforeRedisIsReached() {
        // Nothing listens on port 1, so any call that reached Redis would fail with a connection error.
        FsRedisClient offline = new FsRedisClient(HOST, 1, null, new JedisPoolConfig());
        // Each call passes an empty or null key, field, value or collection. Getting an
        // IllegalArgumentException instead of a connection error shows that the check ran before
        // Redis was reached.
        assertThrows(IllegalArgumentException.class, () -> offline.key().hasKey(""));
        assertThrows(IllegalArgumentException.class, () -> offline.string().get(null));
        assertThrows(IllegalArgumentException.class, () -> offline.string().set("k", ""));
        // The cast selects the Object overload of set, so its null check is exercised as well.
        assertThrows(IllegalArgumentException.class, () -> offline.string().set("k", (Object) null));
        assertThrows(IllegalArgumentException.class, () -> offline.hash().put("h", "", "v"));
        assertThrows(IllegalArgumentException.class, () -> offline.hash().multiGet("h", null));
        assertThrows(IllegalArgumentException.class, () -> offline.list().lpush("l", ""));
        assertThrows(IllegalArgumentException.class, () -> offline.zset().zadd("", "m", 1));
        assertThrows(IllegalArgumentException.class, () -> offline.lock().tryGetLock("", 10));
        assertThrows(IllegalArgumentException.class, () -> offline.pipeline().mGetHashAllPipe(null));
    }

    @Test
    public void failedCommandGivesItsConnectionBackToThePool() {
        JedisPoolConfig config = new JedisPoolConfig();
        // With a single connection and a 500 ms wait, a connection kept after a failure would make
        // the next borrow fail with a pool error instead of the expected JedisDataException.
        config.setMaxTotal(1);
        config.setMaxWaitMillis(500);
        FsRedisClient single = new FsRedisClient(HOST, PORT, null, config);
        single.string().set("text", "not a number");
        // Each of the three failing INCRs on a non-numeric value needs the single connection, so
        // each failure must have returned it to the pool.
        for (int i = 0; i < 3; i++) {
            assertThrows(JedisDataException.class, () -> single.key().incr("text"));
        }
        // The final read needs that same connection and shows that the failures left the value
        // untouched.
        assertEquals("not a number", single.string().get("text"));
        single.getJedisPool().close();
    }
}
