// Stand-in for the Umeng push SDK's registration callback (the served push SDK lacks UmengRegistrar,
// so the whole push API used by the app is a plain stand-in).
package com.umeng.message;

/**
 * Receives the device token. PushAgent calls it on the main thread.
 */
public interface IUmengRegisterCallback {

    void onRegistered(String registrationId);
}
