/*
 * Treats a null list and a list of size zero alike as empty.
 */
package app.media.util;

import java.util.List;

public class CollectionUtils {
    /** 
     * 判断List数组是否为空 
     */  
     public static boolean isListEmpty(List list) {  
         if (list == null || list.size() == 0){  
             return true ;  
         }else {  
         return false ;  
         }  
     }  
}
