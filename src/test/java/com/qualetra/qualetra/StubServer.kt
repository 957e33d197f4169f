package com.qualetra.qualetra

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import java.util.Base64

/** The web API stand-in (stubs/server/ApiStub.java), started once per test JVM on a free port. */
object StubServer {
    const val USER = "demo"
    const val PASSWORD = "s3cret"

    fun url(): String {
        System.getProperty("test.stub.url")?.let { return it }
        val port = ServerSocket(0).use { it.localPort }
        val java = ProcessHandle.current().info().command().get()
        val process = ProcessBuilder(java, "stubs/server/ApiStub.java", "$port", USER, PASSWORD)
            .redirectErrorStream(true).start()
        process.inputStream.bufferedReader().readLine()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        return "http://127.0.0.1:$port/V5/".also { System.setProperty("test.stub.url", it) }
    }

    /** The device is on Wi-Fi, so the app's network check passes. */
    fun online() {
        val cm = ApplicationProvider.getApplicationContext<android.content.Context>().getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    /** GET on the stand-in as the account, for checking what the app sent. */
    fun get(path: String): String = send("GET", path)

    /** A request on the stand-in as the account, e.g. a DELETE another device of the account makes. */
    fun send(method: String, path: String, body: String? = null): String {
        val connection = URL(url() + path).openConnection() as HttpURLConnection
        val auth = Base64.getEncoder().encodeToString("$USER:$PASSWORD".toByteArray())
        connection.setRequestProperty("Authorization", "Basic $auth")
        connection.requestMethod = method
        if (body != null) connection.apply { doOutput = true }.outputStream.use { it.write(body.toByteArray()) }
        return connection.inputStream.bufferedReader().readText()
    }
}
