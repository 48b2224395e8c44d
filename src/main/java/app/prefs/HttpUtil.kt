/*
 * Runs HTTP GET requests away from the caller's thread. request starts a new thread for each call,
 * and HttpRequestTask reads the whole body on that thread. onSuccess and onFailure therefore run
 * on that background thread, not the caller's. A null callback still performs the request and
 * discards the result.
 */
package app.prefs

import android.util.Log
import app.callback.ResultCallback
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

object HttpUtil {

    fun request(urlString: String, callback: ResultCallback<*>?) {
        Log.e("hyw3", "OutSideHttpsUtil:" + urlString)
        Thread(HttpRequestTask(urlString, callback)).start()
    }

    private class HttpRequestTask(private val urlString: String, private val callback: ResultCallback<*>?) : Runnable {
        override fun run() {
            var `is`: InputStream? = null
            var br: BufferedReader? = null
            var connection: HttpURLConnection? = null
            try {
                val url = URL(urlString)
                connection = url.openConnection() as HttpURLConnection
                connection.doInput = true
                // Connect and read each time out after 15 s.
                connection.readTimeout = 15000
                connection.connectTimeout = 15000
                connection.requestMethod = "GET"
                connection.useCaches = false
                connection.setRequestProperty("Connection", "Keep-Alive")
                val statusCode = connection.responseCode
                // Only status 200 counts as success. Any other code, 204 included, goes to
                // onFailure as its decimal string, for example "404".
                if (statusCode == 200) {
                    `is` = connection.inputStream
                    if (`is` == null) {
                        callback?.onFailure("response null")
                        return
                    }
                    val buffer = StringBuffer()
                    // The body is decoded with the platform default charset.
                    br = BufferedReader(InputStreamReader(`is`))
                    var tmp: String?
                    while (br.readLine().also { tmp = it } != null) {
                        // Every line, the last one included, is followed by \r\n, so a body "a\nb"
                        // becomes "a\r\nb\r\n".
                        buffer.append(tmp).append("\r\n")
                    }
                    callback?.onSuccess(buffer.toString())
                } else {
                    callback?.onFailure("" + statusCode)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                // e.message can be null. The try also covers onSuccess, so an exception thrown
                // inside onSuccess leads to onFailure as well.
                callback?.onFailure(e.message)
            } finally {
                // Each close has its own try, so a failure closing the reader does not skip the
                // disconnect or the stream close.
                try {
                    br?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                connection?.disconnect()
                try {
                    `is`?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

    }
}
