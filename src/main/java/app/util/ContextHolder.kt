package app.util

import app.di.Container
import app.di.platform.PlatformTools

interface ContextHolder {
    val dispatcher: Container
        get() = PlatformTools.defaultContext().get()
}
