// Stand-in for Koin 1.0's KoinComponent: gives a class the app's one Koin context.
package org.koin.standalone

import org.koin.core.KoinContext

interface KoinComponent {
    fun getKoin(): KoinContext = StandAloneContext.getKoin().koinContext
}
