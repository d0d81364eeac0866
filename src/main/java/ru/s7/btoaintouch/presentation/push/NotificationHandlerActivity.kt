/*
 * Handles taps on posted notifications: an activity with no layout that reads the serialized
 * notification from its launch intent and hands it to the push view model.
 */
package ru.s7.btoaintouch.presentation.push

import android.annotation.SuppressLint
import android.os.Bundle
import org.koin.android.ext.android.getKoin
import org.koin.android.viewmodel.ext.android.getViewModel
import ru.s7.btoaintouch.R
import ru.s7.btoaintouch.domain.contracts.push.PushContract
import ru.s7.btoaintouch.domain.notices.Notification as NotificationData
import ru.s7.btoaintouch.presentation.base.screen.BaseActivity
import ru.s7.btoaintouch.util.deserialize

class NotificationHandlerActivity :
        BaseActivity<PushContract.ViewModel, NotificationState>() {

    override fun getLayoutId() = R.layout.none

    override fun initViews() {
        // getOrCreateScope returns the open scope with this id if there is one, so repeated
        // launches reuse it.
        getKoin()
                .getOrCreateScope("NOTIFICATION_HANDLER_SCOPE")
        setViewModel(getViewModel<NotificationHandlerViewModel>())
    }

    @SuppressLint("MissingSuperCall")
    override fun inflateContentView() {
        //Overriding parent method to prevent layout init
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key and byte format match what AndroidNotificationSender.render writes; if the
        // intent carries no such array, nothing is passed on.
        intent?.extras?.getByteArray("EXTRA_NOTIFICATION_DATA")?.let {
            viewModel.onPushReceived(it.deserialize() as NotificationData)
        }
    }
}
