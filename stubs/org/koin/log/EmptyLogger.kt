// Stand-in for Koin 1.0's EmptyLogger: a Logger that logs nothing.
package org.koin.log

class EmptyLogger : Logger
