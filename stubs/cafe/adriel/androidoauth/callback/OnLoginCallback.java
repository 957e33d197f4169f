// Stands in for com.github.adrielcafe:AndroidOAuth (OnLoginCallback), which no registry here serves:
// ILoginOAuth only names the type.
package cafe.adriel.androidoauth.callback;

public interface OnLoginCallback {
}
