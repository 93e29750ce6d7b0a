package com.velmerio.amndsergf.asbdsjrgsg

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Sets the layout, then runs the hooks in order: views first, then adapters and listeners, then
 * data, and last the image that the data names.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView(savedInstanceState)
        initView()
        initViews()
        setupViews(savedInstanceState)
        initAdapter()
        initListeners()
        initData(savedInstanceState)
        initData()
        loadSelectedImage()
    }

    open fun initView(savedInstanceState: Bundle?) {}

    open fun initView() {}

    open fun initViews() {}

    open fun setupViews(savedInstanceState: Bundle?) {}

    open fun initAdapter() {}

    open fun initListeners() {}

    open fun initData(savedInstanceState: Bundle?) {}

    open fun initData() {}

    open fun loadSelectedImage() {}
}
