/*
 * Reports network connectivity as a stream of booleans by turning Android network callbacks into
 * RxJava events. Each getStatus call registers its own callback, limited to Wi-Fi, cellular or
 * Ethernet networks. That callback pushes true on onAvailable and false on onLost into a new
 * subject, and disposing the subscription unregisters it.
 */
package ru.s7.btoaintouch.data.network.api2

import android.content.Context
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class NetworkConnectivity(context: Context) : StatusSource {

    private val appContext: Context = context

    private val connectivityManager: ConnectivityManager =
            appContext.getSystemService(
                    Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager

    /**
     * A request with several transport types matches a network that has any one of them.
     */
    private val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
            .build()

    class ConnectivityCallback(private val subject: PublishSubject<Boolean>) : NetworkCallback() {

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            subject.onNext(true)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            subject.onNext(false)
        }
    }

    /**
     * Registration happens when this method is called, not on subscribe, and the subject does not
     * replay, so events fired before subscribing are not seen.
     */
    override fun getStatus(): Observable<Boolean> {
        val subject = PublishSubject.create<Boolean>()
        val callback = ConnectivityCallback(subject)
        connectivityManager.registerNetworkCallback(request, callback)
        return subject.doOnDispose {
            connectivityManager.unregisterNetworkCallback(callback)
        }
    }
}
