/*
 * Declares four banner type codes, 0 to 3, and one banner-display callback.
 */
package unnamed;

public interface BannerDisplay {
    int BANNER_TYPE_FIRST = 0;
    int BANNER_TYPE_SECOND = 1;
    int  BANNER_TYPE_THIRD = 2;
    int BANNER_TYPE_FOURTH = 3;
    void displayBanner(int id, String msgType, String moduleId, String info);
}
