package com.bramenia.android.vgo.data;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 数据合法性验证
 */
public class DataValidator {


    /**
     * 判断数据是否是非法，包含null判断，只要任何一个元素为null就会被判定为非法
     * @param map map对象
     * @param <K> key type
     * @param <V> value type
     * @return if map is null return true (Because of invalid data). if contains null value return true(Because of invalid data). if contains invalid ICheckable element return true (Because of invalid data). Else contains no null value and no invalid ICheckable element return false.
     */
    public static <K, V> boolean hasInValidInMap(Map<K, V> map) {
        // A null map counts as invalid, while an empty map has no entries to fail and returns
        // false.
        if (map == null) {
            return true;
        }
        Set<K> keys = map.keySet();
        if (keys != null) {
            for (K key : keys) {
                // Each value is read by key, so a key mapped to null is treated as invalid.
                V value = map.get(key);
                if (value == null) {
                    return true;
                }
                // Values that do not implement ICheckable are accepted as long as they are
                // non-null.
                if (value instanceof ICheckable) {
                    ICheckable _v = (ICheckable) value;
                    if (!_v.isValid()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断数据中是否存在非法元素，包含null判断，只要任何一个元素为null就会被判断为非法
     * @param list 数据列表
     * @param <T> 数据类型
     * @return if list is null return true (because of invalid list). If the list contains null entry return true. If the list contains invalid ICheckable element return true. Else return false
     */
    public static <T> boolean hasInvalidInList(List<T> list) {
        // Same rules as the map check: a null list is invalid, an empty list is valid, and a null
        // element is invalid.
        if (list == null) {
            return true;
        }

        for (T t : list) {
            if (t == null) {
                return true;
            }
            if (t instanceof ICheckable) {
                ICheckable _t = (ICheckable) t;
                if (!_t.isValid()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 当前List是否非空不为null，并且里面所有元素都合法
     * @param list list
     * @param <T> item type
     * @return if current list is not null, not empty and all elements in list are statisfied with ICheckable rule, return true, otherwise return false
     */
    public static <T> boolean notEmptyAndValid(List<T> list) {
        // The null check must come before isEmpty to avoid a NullPointerException.
        return !(list == null) && !list.isEmpty() && !hasInvalidInList(list);
    }

    /**
     * 移除列表中所有的非法元素
     * @param list 数据列表
     * @param <T> 数据类型
     * @return if list is null return an LinkedList which contains nothing. Otherwise return a LinkedList which contains all valid entries in provide list
     */
    public static <T> List<T> removeInvalidInList(List<T> list) {
        // Always returns a new list, never null. The input is only read, and element order is
        // kept. For example, [a, null, b] gives [a, b] when a and b are valid.
        LinkedList<T> finalList = new LinkedList<>();
        if (list == null) {
            return finalList;
        }

        for (T t : list) {
            if (t == null) {
                continue;
            }
            if (t instanceof ICheckable) {
                ICheckable _t = (ICheckable) t;
                if (_t.isValid()) {
                    finalList.add(t);
                }
            } else {
                finalList.add(t);
            }
        }

        return finalList;

    }

    /**
     * 移除所有非法的value
     * @param map map对象
     * @param <K> key type
     * @param <V> value type
     * @return if current map is null return a empty LinkedHashMap. Otherwise, return a LinkedHashMap has no nulll and no invalid entries
     */
    public static <K, V> Map<K, V> removeInvalidInMap(Map<K, V> map) {
        // LinkedHashMap keeps the iteration order of the input map. The input itself is only read,
        // never modified.
        LinkedHashMap<K, V> finalMap = new LinkedHashMap<>();
        if (map == null) {
            return finalMap;
        }
        Set<K> kSet = map.keySet();
        for (K k : kSet) {
            V value = map.get(k);
            if (value == null) {
                continue;
            }
            if (value instanceof ICheckable) {
                ICheckable _v = (ICheckable) value;
                if (_v.isValid()) {
                    finalMap.put(k, value);
                }
            } else {
                finalMap.put(k, value);
            }

        }
        return finalMap;
    }

    /**
     * 判断此类型的map 是否不为null且不存在非法数据元素
     * @param map map对象
     * @param <K> key type
     * @param <V> value type
     * @return If provide map is null return false, otherwise return true if it contains no invalid entry
     */
    public static <K, V> boolean notEmptyAndValid(Map<K, V> map) {
        return !hasInValidInMap(map);
    }

}
