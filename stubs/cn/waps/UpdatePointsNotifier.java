/*
 * Stand-in for the offer-wall points SDK (cn.waps), which no registry serves: the callback that
 * AppConnect answers point queries and changes with.
 */
package cn.waps;

public interface UpdatePointsNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
