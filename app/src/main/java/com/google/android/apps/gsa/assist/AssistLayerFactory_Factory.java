/*
 * Supplies AssistLayerFactory instances for dependency injection. The constructor stores fifteen
 * providers, and each get call passes them to a new AssistLayerFactory in constructor order. The
 * providers are handed over as objects and are not called here, so their values are fetched only
 * by whoever later reads AssistLayerFactory's fields.
 */
package com.google.android.apps.gsa.assist;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AssistLayerFactory_Factory implements Factory {
  /**
   * Each field is passed unchanged to the field of the same name in AssistLayerFactory. All fields
   * share the raw Provider type, so only their position in the call decides where each one lands.
   */
  private final Provider providerOne;
  private final Provider providerTwo;
  private final Provider providerThree;
  private final Provider providerFour;
  private final Provider providerFive;
  private final Provider providerSix;
  private final Provider providerSeven;
  private final Provider providerEight;
  private final Provider providerNine;
  private final Provider providerTen;
  private final Provider providerEleven;
  private final Provider providerTwelve;
  private final Provider providerThirteen;
  private final Provider providerFourteen;
  private final Provider providerFifteen;

  /**
   * Builds a new AssistLayerFactory on every call; nothing is cached.
   */
  @Override
  public final Object get() {
    // Arguments are positional and share one type, so this order must match the constructor
    // exactly or providers land in the wrong fields without any error.
    return new AssistLayerFactory(this.providerOne, this.providerTwo, this.providerThree,
        this.providerFour, this.providerFive, this.providerSix, this.providerSeven, this.providerEight,
            this.providerNine, this.providerTen, this.providerEleven, this.providerTwelve,
        this.providerThirteen, this.providerFourteen, this.providerFifteen);
  }

  /**
   * Takes the providers in the same order as AssistLayerFactory's constructor, and nothing checks
   * that order. There are no null checks, so a null provider is stored and passed on as it is.
   */
  public AssistLayerFactory_Factory(Provider providerOne,
      Provider providerTwo, Provider providerThree, Provider providerFour,
      Provider providerFive, Provider providerSix, Provider providerSeven,
      Provider providerEight, Provider providerNine, Provider providerTen,
      Provider providerEleven, Provider providerTwelve,
      Provider providerThirteen, Provider providerFourteen,
      Provider providerFifteen) {
    // Each assignment sets the field that get reads later. A mismatch between parameter and field
    // would swap providers with no error.
    this.providerOne = providerOne;
    this.providerTwo = providerTwo;
    this.providerThree = providerThree;
    this.providerFour = providerFour;
    this.providerFive = providerFive;
    this.providerSix = providerSix;
    this.providerSeven = providerSeven;
    this.providerEight = providerEight;
    this.providerNine = providerNine;
    this.providerTen = providerTen;
    this.providerEleven = providerEleven;
    this.providerTwelve = providerTwelve;
    this.providerThirteen = providerThirteen;
    this.providerFourteen = providerFourteen;
    this.providerFifteen = providerFifteen;
  }
}
