/*
 * Gives the main screen's code typed access to its web view, loading overlay, error panel and
 * retry button. An instance comes from inflate, which builds R.layout.activity_main and passes the
 * tree to bind, or from bind called on an existing tree. bind fails on the first of the four views
 * it cannot find, so every field is non-null once the object exists.
 */
package com.elvatro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvatro.app.R;
import com.google.android.material.button.MaterialButton;

/**
 * ViewBinding class for activity_main.xml.
 * Provides type-safe references to all views in the main WebView layout.
 */
public final class ActivityMainBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnRetry;

    @NonNull
    public final LinearLayout errorView;

    @NonNull
    public final FrameLayout loadingOverlay;

    @NonNull
    public final WebView webView;

    /**
     * Private, so every instance first passes through the lookups in bind.
     */
    private ActivityMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnRetry,
            @NonNull LinearLayout errorView,
            @NonNull FrameLayout loadingOverlay,
            @NonNull WebView webView) {
        this.rootView = rootView;
        this.btnRetry = btnRetry;
        this.errorView = errorView;
        this.loadingOverlay = loadingOverlay;
        this.webView = webView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Behaves like the three-argument form with no parent and no attachment.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here even when a parent is given, so the parent only shapes the
        // layout parameters. Attaching happens on the next lines, which need a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Holds the ID of the view being searched, so a failure message names that view through
        // its resource name.
        int id;

        id = R.id.btnRetry;
        MaterialButton btnRetry = ViewBindings.findChildViewById(rootView, id);
        if (btnRetry == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.errorView;
        LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
        if (errorView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.loadingOverlay;
        FrameLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
        if (loadingOverlay == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.webView;
        WebView webView = ViewBindings.findChildViewById(rootView, id);
        if (webView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The cast to ConstraintLayout comes after all four views are found, so a different root
        // type throws ClassCastException here.
        return new ActivityMainBinding((ConstraintLayout) rootView, btnRetry,
                errorView, loadingOverlay, webView);
    }
}
