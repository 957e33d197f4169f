/*
 * Pairs each action with its lowercase string key, for example ADD → "add".
 */
package com.qualetra.qualetra.common

enum class ActionType(val key: String){
    UPDATE("update"), DELETE("delete"), NONE("none"), ADD("add")
}
