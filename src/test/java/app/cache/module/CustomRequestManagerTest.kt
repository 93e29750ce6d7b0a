/*
 * Checks that CustomRequestManager returns a CustomRequestBuilder from load and turns any default
 * options it is given into ImageRequestOptions. The manager is built with a lifecycle that ignores
 * listeners and a tree node with no descendants, so no activity or fragment is needed.
 */
package app.cache.module

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import com.bumptech.glide.manager.RequestManagerTreeNode
import com.bumptech.glide.request.RequestOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomRequestManagerTest {

    private fun manager(): CustomRequestManager {
        val context = RuntimeEnvironment.getApplication()
        val lifecycle = object : Lifecycle {
            override fun addListener(listener: LifecycleListener) {}
            override fun removeListener(listener: LifecycleListener) {}
        }
        val treeNode = RequestManagerTreeNode { emptySet() }
        return CustomRequestManager(Glide.get(context), lifecycle, treeNode, context)
    }

    @Test
    fun loadReturnsCustomBuilderAndDefaultOptionsBecomeImageRequestOptions() {
        val manager = manager()
        manager.setDefaultRequestOptions(RequestOptions().override(40, 30))

        // The file never has to exist, because load only builds the request and nothing starts it.
        val builder = manager.load("file:///nowhere.png")

        assertTrue(builder is CustomRequestBuilder<*>)
        // The builder carries the width of the default override, 40 of 40 by 30.
        assertEquals(40, builder.overrideWidth)
        // The stored defaults are read by reflection with access forced, because this test cannot
        // call the getter directly.
        val getter = RequestManager::class.java.getDeclaredMethod("getDefaultRequestOptions")
        getter.isAccessible = true
        val stored = getter.invoke(manager) as RequestOptions
        assertTrue(stored is ImageRequestOptions)
        assertEquals(30, stored.overrideHeight)
    }
}
