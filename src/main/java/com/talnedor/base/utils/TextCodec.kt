/*
 * Converts strings to byte arrays and comma-separated character codes to strings, one character at
 * a time.
 */
package com.talnedor.base.utils

/**
 * 文本编码转换
 */
object TextCodec {

    /**
     * 将字符串转换成byte数组
     */
    fun toBytes(str: String): ByteArray {
        var bytes = ByteArray(0)
        val len = str.length
        for (i in 0..len-1) {
            // Each Char is narrowed to its low 8 bits, so characters above code 255 do not come
            // back intact.
            bytes = bytes.plus(str.get(i).toByte())
        }
        return bytes
    }

    /**
     * 将逗号分隔的字符编码转换成字符串
     */
    fun fromCharCodes(value: String): String {
        val str = value.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val strBuf = StringBuffer()
        for(s in str) {
            // For example, "65,66," gives "AB", because the trailing empty piece was dropped. A
            // blank or spaced piece makes toInt throw.
            val code = s.toInt()
            strBuf.append(code.toChar())
        }
        return strBuf.toString()
    }
}
