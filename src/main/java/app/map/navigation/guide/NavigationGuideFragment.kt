package app.map.navigation.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory

/**
 * Drive guidance: hosts the navigation SDK's guidance for the route being navigated.
 */
class NavigationGuideFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        BaiduNaviManagerFactory.getRouteGuideManager().onCreate(requireActivity())
}
