/*
 * Round-trips a small value class through the string, hash and list services, storing instances
 * and reading them back by class. It also checks that absent keys, fields and elements come back
 * as null.
 */
package com.valratix.framework.redis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.valratix.framework.redis.service.RedisHashService;
import com.valratix.framework.redis.service.RedisListService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.junit.Test;

/**
 * Objects stored through the services as JSON and read back with their class.
 */
public class JsonSerializerTest extends RedisTestSupport {

    /**
     * Compared on all three fields, because assertEquals must match read-back copies against the
     * originals rather than against the same instances.
     */
    static class Item {
        private String name;
        private int count;
        private List<String> tags;

        Item(String name, int count, String... tags) {
            this.name = name;
            this.count = count;
            // For the instances used here tags is never null, including for second, which gets an
            // empty list, so equals never meets a null list.
            this.tags = Arrays.asList(tags);
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Item)) {
                return false;
            }
            Item other = (Item) o;
            return name.equals(other.name) && count == other.count && tags.equals(other.tags);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, count, tags);
        }
    }

    private final Item first = new Item("first", 1, "x", "y");
    private final Item second = new Item("second", 2);
    private final Item third = new Item("third", 3, "z");

    @Test
    public void stringServiceStoresObjects() {
        client.string().set("o", first);
        assertEquals(first, client.string().get("o", Item.class));
        client.string().set("o2", second, 30);
        assertEquals(second, client.string().get("o2", Item.class));
        assertTtlWithin("o2", 20, 30);
        assertNull(client.string().get("missing", Item.class));
    }

    @Test
    public void hashServiceStoresObjects() {
        RedisHashService hash = client.hash();
        hash.put("h", "a", first);
        assertEquals(first, hash.get("h", "a", Item.class));
        assertNull(hash.get("h", "missing", Item.class));

        Map<String, Item> items = new HashMap<>();
        items.put("x", second);
        items.put("y", third);
        assertEquals("OK", hash.putAll("h2", items));
        assertEquals(items, hash.entries("h2", Item.class));
        // multiGet returns values in the order of the requested fields, with null for a missing
        // one.
        assertEquals(Arrays.asList(third, second), hash.multiGet("h2", Arrays.asList("y", "x"), Item.class));
        assertEquals(Arrays.asList(third, null, second), hash.multiGet("h2", Arrays.asList("y", "missing", "x"), Item.class));
        // putIfAbsent refuses the existing field x, so x still holds second.
        assertFalse(hash.putIfAbsent("h2", "x", first));
        assertEquals(second, hash.get("h2", "x", Item.class));
    }

    @Test
    public void listServiceStoresObjects() {
        RedisListService list = client.list();
        assertEquals(3, list.rpush("l", first, second, third));
        assertEquals(Arrays.asList(first, second, third), list.lrange("l", 0, -1, Item.class));
        // LREM matches stored bytes, and removing second works because equal values serialize to
        // the same JSON.
        assertEquals(Long.valueOf(1), list.lrem("l", 0, second));
        assertEquals(first, list.lpop("l", Item.class));
        assertEquals(third, list.rpop("l", Item.class));
        // Popping the now empty list gives null.
        assertNull(list.lpop("l", Item.class));
    }
}
