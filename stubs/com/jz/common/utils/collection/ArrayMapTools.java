// Stand-in for the maker's common library, which is not served: only the member this library calls.
package com.jz.common.utils.collection;

import java.util.Collection;

/**
 * 功能描述:集合的工具
 */
public class ArrayMapTools {

    /**
     * 方法实现说明:集合为null或没有元素时为true
     */
    public static boolean isEmpty(Collection<?> collection){
        return null == collection || collection.isEmpty();
    }
}
