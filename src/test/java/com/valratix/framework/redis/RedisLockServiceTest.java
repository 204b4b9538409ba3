/*
 * Checks that a lock key refuses other owners until it is released or deleted.
 */
package com.valratix.framework.redis;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valratix.framework.redis.service.RedisLockService;

import org.junit.Test;

public class RedisLockServiceTest extends RedisTestSupport {

    @Test
    public void lockIsHeldUntilItsOwnerReleasesIt() {
        RedisLockService lock = client.lock();
        assertTrue(lock.tryGetLock("lock", "owner", 30));
        assertFalse(lock.tryGetLock("lock", "other", 30));
        // A release by a non-owner fails and leaves the key in place.
        assertFalse(lock.releaseLock("lock", "other"));
        assertTrue(client.key().hasKey("lock"));
        assertTrue(lock.releaseLock("lock", "owner"));
        assertTrue(lock.tryGetLock("lock", "other", 30));

        // Without a value a random one is stored, so only the unconditional releaseLock(key) frees
        // this lock.
        assertTrue(lock.tryGetLock("anonymous", 20));
        assertTtlWithin("anonymous", 10, 20);
        assertFalse(lock.tryGetLock("anonymous", 20));
        lock.releaseLock("anonymous");
        assertFalse(client.key().hasKey("anonymous"));
        assertTrue(lock.tryGetLock("anonymous", 20));
    }
}
