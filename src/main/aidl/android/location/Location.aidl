// The framework parcelable that JBCPServiceAIDL returns; declared for aidl, which has no framework.aidl here.
package android.location;

parcelable Location;
