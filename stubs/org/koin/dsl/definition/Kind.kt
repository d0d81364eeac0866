// Stand-in for Koin 1.0's definition Kind.
package org.koin.dsl.definition

enum class Kind { Single, Factory, Scope }
