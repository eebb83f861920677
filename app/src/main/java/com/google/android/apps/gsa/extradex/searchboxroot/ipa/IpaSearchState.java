/*
 * Carries no fields or methods; one instance is shared by an IPA component and its suggest source.
 */
package com.google.android.apps.gsa.extradex.searchboxroot.ipa;

public class IpaSearchState {
}
