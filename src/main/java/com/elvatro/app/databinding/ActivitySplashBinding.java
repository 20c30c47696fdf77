/*
 * Supplies typed references to the splash screen's views: two glow views, a particle container,
 * the logo, a progress bar and two text views. inflate builds R.layout.activity_splash and passes
 * the tree to bind, or bind can be called on a tree created elsewhere. bind searches for the seven
 * views in declaration order and throws on the first one that is missing. It constructs the object
 * only when all seven are present, so no public field is ever null.
 */
package com.elvatro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvatro.app.R;

/**
 * ViewBinding class for activity_splash.xml.
 * Provides type-safe references to all views in the splash screen.
 */
public final class ActivitySplashBinding implements ViewBinding {

    /**
     * Top-level view of the tree, returned by getRoot; every other field points at one of its
     * descendants.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as a plain View, so the layout may use any view type for this ID without breaking
     * the binding.
     */
    @NonNull
    public final View glowBackground;

    @NonNull
    public final View glowRing;

    /**
     * Typed as FrameLayout, so the layout must use FrameLayout or a subclass of it for this ID.
     */
    @NonNull
    public final FrameLayout particleContainer;

    @NonNull
    public final ImageView splashLogo;

    @NonNull
    public final ProgressBar splashProgressBar;

    @NonNull
    public final TextView splashTagline;

    @NonNull
    public final TextView splashVersion;

    /**
     * Called only from bind, once each of the seven lookups has returned a view.
     */
    private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
            @NonNull View glowBackground,
            @NonNull View glowRing,
            @NonNull FrameLayout particleContainer,
            @NonNull ImageView splashLogo,
            @NonNull ProgressBar splashProgressBar,
            @NonNull TextView splashTagline,
            @NonNull TextView splashVersion) {
        this.rootView = rootView;
        this.glowBackground = glowBackground;
        this.glowRing = glowRing;
        this.particleContainer = particleContainer;
        this.splashLogo = splashLogo;
        this.splashProgressBar = splashProgressBar;
        this.splashTagline = splashTagline;
        this.splashVersion = splashVersion;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Leaves the root unattached, with no parent to shape its layout parameters.
     */
    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false gives the root layout parameters for that
        // parent without adding it. The addView below adds it only when asked, and it fails there
        // if the parent is null and attachToParent is true.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        int id;

        // Each lookup searches the descendants of rootView for the ID now held in id.
        id = R.id.glowBackground;
        View glowBackground = ViewBindings.findChildViewById(rootView, id);
        if (glowBackground == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.glowRing;
        View glowRing = ViewBindings.findChildViewById(rootView, id);
        if (glowRing == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.particleContainer;
        FrameLayout particleContainer = ViewBindings.findChildViewById(rootView, id);
        if (particleContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.splashLogo;
        ImageView splashLogo = ViewBindings.findChildViewById(rootView, id);
        if (splashLogo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.splashProgressBar;
        ProgressBar splashProgressBar = ViewBindings.findChildViewById(rootView, id);
        if (splashProgressBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.splashTagline;
        TextView splashTagline = ViewBindings.findChildViewById(rootView, id);
        if (splashTagline == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.splashVersion;
        TextView splashVersion = ViewBindings.findChildViewById(rootView, id);
        if (splashVersion == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The root cast comes last, so a layout whose root is not a ConstraintLayout passes all
        // seven lookups and then fails with ClassCastException.
        return new ActivitySplashBinding((ConstraintLayout) rootView,
                glowBackground, glowRing, particleContainer, splashLogo,
                splashProgressBar, splashTagline, splashVersion);
    }
}
