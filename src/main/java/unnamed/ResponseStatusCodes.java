/*
 * Lets implementing classes use HttpStatus constants unqualified. It declares nothing of its own.
 */
package unnamed;

import org.apache.http.HttpStatus;

public interface ResponseStatusCodes extends HttpStatus
{
}
