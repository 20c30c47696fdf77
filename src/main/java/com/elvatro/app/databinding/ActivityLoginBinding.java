/*
 * Wraps the login screen layout so callers reach its views through typed fields instead of
 * repeated lookups. An instance comes from one of the inflate methods, which build the tree from
 * R.layout.activity_login and hand it to bind, or from calling bind directly on a tree that
 * already exists. bind resolves nine child views by their R.id values and stops with an exception
 * at the first one not found. It builds the object only after every lookup passes, so each public
 * field is set once and is never null afterwards.
 */
package com.elvatro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvatro.app.R;
import com.google.android.gms.common.SignInButton;

/**
 * ViewBinding class for activity_login.xml.
 * Provides type-safe references to all views in the login layout.
 */
public final class ActivityLoginBinding implements ViewBinding {

    /**
     * Root of the bound tree; it stays private and is exposed only through getRoot, which the
     * ViewBinding interface requires.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Like the other public fields, this is final and points at a view inside the tree returned by
     * getRoot.
     */
    @NonNull
    public final SignInButton btnGoogleSignIn;

    @NonNull
    public final View divider1;

    @NonNull
    public final TextView loginError;

    @NonNull
    public final TextView loginFooter;

    @NonNull
    public final ImageView loginLogo;

    @NonNull
    public final ProgressBar loginProgressBar;

    @NonNull
    public final TextView loginStatus;

    @NonNull
    public final TextView loginSubtitle;

    @NonNull
    public final TextView loginWelcome;

    /**
     * Private, so instances are created only by bind, after every lookup has succeeded.
     */
    private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
            @NonNull SignInButton btnGoogleSignIn,
            @NonNull View divider1,
            @NonNull TextView loginError,
            @NonNull TextView loginFooter,
            @NonNull ImageView loginLogo,
            @NonNull ProgressBar loginProgressBar,
            @NonNull TextView loginStatus,
            @NonNull TextView loginSubtitle,
            @NonNull TextView loginWelcome) {
        this.rootView = rootView;
        this.btnGoogleSignIn = btnGoogleSignIn;
        this.divider1 = divider1;
        this.loginError = loginError;
        this.loginFooter = loginFooter;
        this.loginLogo = loginLogo;
        this.loginProgressBar = loginProgressBar;
        this.loginStatus = loginStatus;
        this.loginSubtitle = loginSubtitle;
        this.loginWelcome = loginWelcome;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root view gets no parent layout parameters and is left
     * detached.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A given parent goes to the inflater with attachToRoot false, so the root gets layout
     * parameters that suit that parent without being added to it. The root is then added
     * explicitly only when attachToParent is true, so a true flag needs a non-null parent.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Views are searched in a fixed order, starting with btnGoogleSignIn and ending with
     * loginWelcome. The id variable is reused for each lookup, so the failure message names the
     * view just searched. If loginFooter is missing, for example, the exception reports it and the
     * later views are never searched.
     */
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        int id;

        id = R.id.btnGoogleSignIn;
        // findChildViewById searches the descendants of rootView, and the result is taken as the
        // declared type of the local variable.
        SignInButton btnGoogleSignIn = ViewBindings.findChildViewById(rootView, id);
        if (btnGoogleSignIn == null) {
            // Throws an unchecked exception carrying the resource name, for example
            // "com.elvatro.app:id/btnGoogleSignIn", which is easier to trace to a layout mismatch
            // than a later null dereference.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.divider1;
        View divider1 = ViewBindings.findChildViewById(rootView, id);
        if (divider1 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.loginError;
        TextView loginError = ViewBindings.findChildViewById(rootView, id);
        if (loginError == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.loginFooter;
        TextView loginFooter = ViewBindings.findChildViewById(rootView, id);
        if (loginFooter == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.loginLogo;
        ImageView loginLogo = ViewBindings.findChildViewById(rootView, id);
        if (loginLogo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.loginProgressBar;
        ProgressBar loginProgressBar = ViewBindings.findChildViewById(rootView, id);
        if (loginProgressBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.loginStatus;
        TextView loginStatus = ViewBindings.findChildViewById(rootView, id);
        if (loginStatus == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.loginSubtitle;
        TextView loginSubtitle = ViewBindings.findChildViewById(rootView, id);
        if (loginSubtitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.loginWelcome;
        TextView loginWelcome = ViewBindings.findChildViewById(rootView, id);
        if (loginWelcome == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The cast to ConstraintLayout happens only after all nine lookups pass, so a layout with
        // a different root type fails here with a ClassCastException rather than a missing-view
        // message.
        return new ActivityLoginBinding((ConstraintLayout) rootView, btnGoogleSignIn,
                divider1, loginError, loginFooter, loginLogo, loginProgressBar,
                loginStatus, loginSubtitle, loginWelcome);
    }
}
