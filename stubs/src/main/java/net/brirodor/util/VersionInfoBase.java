// Stand-in for the maker's net.brirodor.util.VersionInfoBase: holds and prints version data.
package net.brirodor.util;

public abstract class VersionInfoBase
	{
	private final String mVendor;
	private final String mVersion;
	private final String mStatus;

	protected VersionInfoBase(final String pVendor, final String pVersion, final String pStatus)
		{
		mVendor = pVendor;
		mVersion = pVersion;
		mStatus = pStatus;
		}

	public void doMain(final String[] pArgs)
		{
		System.out.println(getClass().getPackage().getName() + " " + mVersion + " (" + mStatus
				+ "), " + mVendor);
		}
	}
