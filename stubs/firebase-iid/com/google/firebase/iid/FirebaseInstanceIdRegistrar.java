// Stand-in for firebase-iid (Firebase instance ID: Google's push-token service, which can't be had
// here). It gives the served FirebaseMessaging a push token made once per install and kept in the
// app's preferences, as a device registered for push would have.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Registers the instance-ID component that FirebaseMessaging asks for its token.
 */
public class FirebaseInstanceIdRegistrar implements ComponentRegistrar {

    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(Component.builder(FirebaseInstanceIdInternal.class)
                .add(Dependency.required(Context.class))
                .factory(container -> new InstanceId(container.get(Context.class)))
                .build());
    }

    /**
     * The install's id and push token, made on first use and kept until the token is deleted.
     */
    static final class InstanceId implements FirebaseInstanceIdInternal {
        private final SharedPreferences preferences;
        private final List<NewTokenListener> listeners = new ArrayList<>();

        InstanceId(Context context) {
            preferences = context.getSharedPreferences("push_instance_id", Context.MODE_PRIVATE);
        }

        @Override
        public synchronized String getId() {
            String id = preferences.getString("id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                preferences.edit().putString("id", id).apply();
            }
            return id;
        }

        @Override
        public synchronized String getToken() {
            String token = preferences.getString("token", null);
            if (token == null) {
                token = getId() + ":" + UUID.randomUUID();
                preferences.edit().putString("token", token).apply();
                for (NewTokenListener listener : listeners) {
                    listener.onNewToken(token);
                }
            }
            return token;
        }

        @Override
        public Task<String> getTokenTask() {
            return Tasks.forResult(getToken());
        }

        @Override
        public synchronized void deleteToken(String senderId, String scope) {
            preferences.edit().remove("token").apply();
        }

        @Override
        public synchronized void addNewTokenListener(NewTokenListener listener) {
            listeners.add(listener);
        }
    }
}
