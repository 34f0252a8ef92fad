/*
 * Drives paging for the detail query: the first tag, the next tag, and whether the reply just read
 * was the last page. Tags are 1-based record start positions stepped by PageConstant.Size.
 * isLastPage compares the reply's TTTS and FHTS counts against the position reached.
 */
package kd.ebg.aqap.banks.hfb.dc.services.detail;

import kd.ebg.aqap.banks.hfb.dc.util.PageConstant;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class DetailPage {

    private static EBGLogger logger = EBGLogger.getInstance().getLogger(DetailPage.class);

    public static String getFirstPageTag() {
        return "1";
    }

    /**
     * The next tag is the current tag plus Size, so "1" becomes 1+Size; a non-numeric tag throws
     * NumberFormatException.
     */
    public static String getNextPageTag(String rspStr, String pageTag) throws EBServiceException {
        int nextPage = Integer.parseInt(pageTag)+PageConstant.Size;
        return Integer.toString(nextPage);
    }

    public static boolean isLastPage(String rspStr, String pageTag) throws EBServiceException {
        logger.info("isLastPage_pageTag:" + pageTag);

        // The whole reply is parsed again here, separately from DetailParser.
        Element root = JDomUtils.string2Root(rspStr,RequestContextUtils.getCharset());

        Element opRep = root.getChild("opRep");
        Element opResult = opRep.getChild("opResult");
        // TTTS must be present and numeric, or Integer.parseInt throws.
        int recAmount = Integer.parseInt( opResult.getChildTextTrim("TTTS"));
        // DetailImpl passes the already-advanced tag, so this counts pages fetched: after the
        // first page the tag is 1+Size, giving pageNo 1.
        int pageNo = (Integer.parseInt(pageTag)-1)/PageConstant.Size;
        String fhts = opResult.getChildTextTrim("FHTS");
        // An empty FHTS leaves 0, which is below Size and so ends paging.
        Integer pagecount=0;
        if(!StringUtils.isEmpty(fhts))
            pagecount = Integer.parseInt(fhts);

        // A zero total or a page shorter than Size means there is nothing more to fetch.
        if(recAmount == 0 || pagecount == null || pagecount<PageConstant.Size){
            return true;
        }else {
            // For a full page, (pageNo-1)*Size+FHTS is the number of records fetched so far. For
            // example, after a second full page this is Size+Size, so paging stops when TTTS is at
            // most 2·Size.
            if((pageNo - 1)*PageConstant.Size+pagecount >= recAmount){
                return true;
            }else{
                return false;
            }
        }

    }

}
