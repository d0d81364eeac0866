// Stand-in for Koin 1.0's Logger (the app only passes one to startKoin).
package org.koin.log

interface Logger
